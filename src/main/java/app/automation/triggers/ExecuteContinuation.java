/*
 * Keeps the suspended state of the static ScheduleExecutor.execute, which takes its executor as an
 * explicit argument. The data and block fields carry values across suspensions, and invokeSuspend
 * calls execute again with owner3 and this object.
 */
package app.automation.triggers;

import execution.AudienceInfo;
import N9.ContinuationImpl;

public final class ExecuteContinuation extends ContinuationImpl {
    public Object dataA;
    public Object dataB;
    public Object dataC;
    public U9.c_2 block;
    public U9.b_2 blockB;
    public U9.c_2 blockC;
    public ScheduleExecutor owner;
    public ExecutorState executor;
    public AudienceInfo audience;
    public final ScheduleExecutor owner3;
    public Object result;
    public int label;

    public ExecuteContinuation(ScheduleExecutor scheduleExecutor, ContinuationImpl continuation) {
        super(continuation);
        this.owner3 = scheduleExecutor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label tells execute that this call resumes an earlier one and is not a
        // fresh start.
        this.label |= Integer.MIN_VALUE;
        return ScheduleExecutor.execute(this.owner3, null, null, null, null, null, null, this);
    }
}
