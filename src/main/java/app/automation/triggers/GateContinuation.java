/*
 * Keeps the suspended state of ScheduleDispatcher.processPrepared, along with the prepared
 * schedule and the dispatcher it works on. On resume it records the value and calls
 * processPrepared again with this object.
 */
package app.automation.triggers;

import N9.ContinuationImpl;

public final class GateContinuation extends ContinuationImpl {
    public final ScheduleDispatcher owner;
    public PreparedSchedule schedule;
    public ScheduleDispatcher scheduler;
    public int label;
    public Object result;

    public GateContinuation(ScheduleDispatcher scheduleDispatcher, ContinuationImpl continuation) {
        super(continuation);
        this.owner = scheduleDispatcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.processPrepared(null, this);
    }
}
