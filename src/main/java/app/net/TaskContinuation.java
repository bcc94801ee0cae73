/*
 * Saved state for a suspended TaskScheduler.submit call: a scheduler, a z_2, a name and a task id.
 * Resuming stores the result in data, sets the sign bit of state and re-enters owner.submit with
 * itself.
 */
package app.net;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import ob.z_2;

public final class TaskContinuation extends ContinuationImpl {
    public TaskScheduler scheduler;
    public z_2 lock;
    public String name;
    public PriorityTaskId id;
    public Object data;
    public int state;
    public final TaskScheduler owner;

    public TaskContinuation(TaskScheduler owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.data = result;
        state |= 0x80000000;
        return owner.submit(null, null, this);
    }
}
