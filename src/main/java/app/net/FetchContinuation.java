/*
 * Saved state for a suspended TaskScheduler.awaitSlot call: three value slots, a priority, an
 * elapsed time, a state word and a scheduler. Resuming stores the result, sets the sign bit of
 * state and calls awaitSlot again with owner2 and itself.
 */
package app.net;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public Object first;
    public Object second;
    public Object third;
    public PriorityTaskId priority;
    public long elapsed;
    public int state;
    public Object result;
    public TaskScheduler owner;
    public final TaskScheduler owner2;

    public FetchContinuation(TaskScheduler owner2, ContinuationImpl completion) {
        super(completion);
        this.owner2 = owner2;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        state |= 0x80000000;
        return TaskScheduler.awaitSlot(owner2, null, null, null, this);
    }
}
