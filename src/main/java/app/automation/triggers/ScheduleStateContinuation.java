/*
 * Keeps a suspended TriggerProcessor.updateScheduleState call alive, storing the resumed result,
 * the resume point in label and a string and object held over the pause.
 */
package app.automation.triggers;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ScheduleStateContinuation extends ContinuationImpl {
    public final TriggerProcessor processor;
    public Object result;
    public int label;
    public String savedString;
    public Object savedObject;

    public ScheduleStateContinuation(TriggerProcessor processor, ContinuationImpl completion) {
        super(completion);
        this.processor = processor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // With the sign bit of label set and its low bits kept, updateScheduleState is re-entered
        // using this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.processor.updateScheduleState(null, null, this);
    }
}
