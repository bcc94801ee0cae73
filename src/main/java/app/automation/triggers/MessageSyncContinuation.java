/*
 * Holds the suspended state of a FilteringCollector.emit call: result keeps the value delivered on
 * resumption, and label records where the call stopped.
 */
package app.automation.triggers;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MessageSyncContinuation extends ContinuationImpl {
    public final FilteringCollector collector;
    public Object result;
    public int label;

    public MessageSyncContinuation(FilteringCollector collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label while its low bits stay intact, then re-enters emit with this
        // object rather than a new value.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
