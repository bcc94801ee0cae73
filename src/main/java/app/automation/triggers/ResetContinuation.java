/*
 * Stores the paused state of a FilteringCollector.emit call: result for the value it resumes with
 * and label for the point reached.
 */
package app.automation.triggers;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResetContinuation extends ContinuationImpl {
    public final FilteringCollector collector;
    public Object result;
    public int label;

    public ResetContinuation(FilteringCollector collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks label with its sign bit, keeping the low bits, and then calls emit again passing
        // this object as the continuation.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
