/*
 * Keeps the suspended state of ScheduleExecutor.evaluateOne between suspensions: its fields hold
 * the values evaluateOne needs after it resumes, and invokeSuspend re-enters evaluateOne with this
 * object as the continuation.
 */
package app.automation.triggers;

import execution.AudienceInfo;
import schedules.ScheduleEntry;
import N9.ContinuationImpl;

public final class EvaluateContinuation extends ContinuationImpl {
    public U9.c_2 block;
    public ExecutorState executor;
    public ScheduleExecutor owner;
    public final ScheduleExecutor owner3;
    public AudienceInfo audience;
    public ScheduleEntry schedule;
    public Object result;
    public int label;

    public EvaluateContinuation(ScheduleExecutor scheduleExecutor, ContinuationImpl continuation) {
        super(continuation);
        this.owner3 = scheduleExecutor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks the call as a resume rather than a fresh call, so
        // evaluateOne can keep working from the state saved in this object.
        this.label |= Integer.MIN_VALUE;
        return this.owner3.evaluateOne(null, null, null, null, null, this);
    }
}
