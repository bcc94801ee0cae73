/*
 * Holds the saved locals of a suspended TaggedPayload#fetchHistory call so that the call can
 * resume where it paused; label records the resume point.
 */
package app.history;

import app.automation.triggers.ServiceState;
import app.bridge.BridgeHandler;
import app.bridge2.TaggedPayload;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import sessions.Session;
import state.HistoryState;
import storage.HistoryStore;

// Suspended state of TaggedPayload#fetchHistory.
public final class FetchHistoryContinuation extends ContinuationImpl {
    public Session session;
    public ServiceState serviceState;
    public HistoryState historyState;
    public HistoryStore historyStore;
    public BridgeHandler displayStore;
    public Object impressionStore;
    public int label;
    public final TaggedPayload payload;

    public FetchHistoryContinuation(TaggedPayload taggedPayload, ContinuationImpl completion) {
        this.payload = taggedPayload;
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.impressionStore = obj;
        // Setting the sign bit lets fetchHistory tell that it is being resumed with this
        // continuation rather than called afresh, so the null arguments are not used and the saved
        // fields supply the state.
        this.label |= Integer.MIN_VALUE;
        return this.payload.fetchHistory(null, null, this);
    }
}
