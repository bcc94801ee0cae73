/*
 * Resumes ScheduleExecutor.executeSchedule with this object and turns a finished value into a
 * Result for the caller.
 */
package app.automation.triggers;

import N9.ContinuationImpl;
import M9.CoroutineSingletons;
import H9.Result;

public final class ResultWrapContinuation extends ContinuationImpl {
    public final ScheduleExecutor owner;
    public int label;
    public Object result;

    public ResultWrapContinuation(ScheduleExecutor scheduleExecutor, ContinuationImpl continuation) {
        super(continuation);
        this.owner = scheduleExecutor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object executeSchedule = ScheduleExecutor.executeSchedule(this.owner, null, null, this);
        // The suspension marker must reach the caller unwrapped so the caller still sees a
        // suspension. Any other value, null included, is wrapped in Result.
        if (executeSchedule == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return executeSchedule;
        }
        return new Result(executeSchedule);
    }
}
