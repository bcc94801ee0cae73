/*
 * Keeps the suspended state of ScheduleDispatcher.processSchedule, holding the schedule and its
 * state across suspensions. On resume it stores the value, marks the sign bit of label and
 * re-enters processSchedule through owner2.
 */
package app.automation.triggers;

import N9.ContinuationImpl;

public final class SetupContinuation extends ContinuationImpl {
    public ScheduleDispatcher owner;
    public final ScheduleDispatcher owner2;
    public Schedule schedule;
    public ScheduleBase state;
    public int label;
    public Object result;

    public SetupContinuation(ScheduleDispatcher scheduleDispatcher, ContinuationImpl continuation) {
        super(continuation);
        this.owner2 = scheduleDispatcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner2.processSchedule(null, this);
    }
}
