/*
 * Re-enters InboxClient.fetchResult with this frame on every resume, carrying key, store and the
 * step label between calls.
 */
package app.inbox;

import core.ResultBox;
import java.io.Serializable;
import suspending.SuspendFrame;
import suspension.SuspendMarker;

// Suspend state for InboxClient.fetchResult; wraps a finished value in a ResultBox.
public final class FetchResultContinuation extends SuspendFrame {
    public final InboxClient owner;
    public String key;
    public Object result;
    public int label;
    public InboxClient store;

    public FetchResultContinuation(InboxClient owner, SuspendFrame completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object resume(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Serializable object$iv = this.owner.fetchResult(this);
        // The suspend marker passes through unchanged, so the caller can tell a pause from a
        // finished value; any other returned value is wrapped in a new ResultBox.
        return object$iv == SuspendMarker.COROUTINE_SUSPENDED ? object$iv : new ResultBox(object$iv);
    }
}
