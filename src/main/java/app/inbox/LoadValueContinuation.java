/*
 * Carries InboxClient.loadValue across a pause: store and value hold working data, and resume
 * saves the incoming result, sets the sign bit of label and calls loadValue again with this frame.
 */
package app.inbox;

import java.io.Serializable;
import suspending.SuspendFrame;

// Suspend state for InboxClient.loadValue.
public final class LoadValueContinuation extends SuspendFrame {
    public final InboxClient owner;
    public Object result;
    public int label;
    public InboxClient store;
    public Serializable value;

    public LoadValueContinuation(InboxClient owner, SuspendFrame completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object resume(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadValue(this);
    }
}
