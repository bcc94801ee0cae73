/*
 * Keeps the suspended state of TaggedHolder.resolveResult, including the ScheduleResult it was
 * handling. On resume it marks the sign bit of label and calls resolveResult again with this
 * object.
 */
package app.automation.triggers;

import app.push.bridge.TaggedHolder;
import N9.ContinuationImpl;

public final class ScheduleRunContinuation extends ContinuationImpl {
    public final TaggedHolder owner;
    public int label;
    public Object result;
    public ScheduleResult scheduleState;

    public ScheduleRunContinuation(TaggedHolder taggedHolder, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = taggedHolder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.resolveResult(null, this);
    }
}
