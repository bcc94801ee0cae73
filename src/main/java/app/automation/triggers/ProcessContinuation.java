/*
 * Carries a suspended TriggerProcessor.process call across resumption, keeping the delivered
 * result, the resume point in label and the ProcessRequest in savedRequest.
 */
package app.automation.triggers;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessContinuation extends ContinuationImpl {
    public final TriggerProcessor processor;
    public Object result;
    public int label;
    public ProcessRequest savedRequest;

    public ProcessContinuation(TriggerProcessor processor, ContinuationImpl completion) {
        super(completion);
        this.processor = processor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set on label, leaving its low bits untouched, before process is
        // re-entered with this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.processor.process(null, this);
    }
}
