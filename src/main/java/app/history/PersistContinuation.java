/*
 * Holds the state of a suspended BridgeHandler#persist call. invokeSuspend stores the resumed
 * result, marks label, and calls persist again with this continuation.
 */
package app.history;

import app.bridge.BridgeHandler;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspended state of BridgeHandler#persist.
public final class PersistContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final BridgeHandler handler;

    public PersistContinuation(BridgeHandler bridgeHandler, ContinuationImpl completion) {
        this.handler = bridgeHandler;
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit lets persist recognize a resumption of this continuation rather
        // than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.handler.persist(null, this);
    }
}
