/*
 * Picks InboxClient.runUpdate back up after a pause: resume stores the incoming result, sets the
 * sign bit of label and calls the static runUpdate with the owner and this frame.
 */
package app.inbox;

import suspending.SuspendFrame;

// Suspend state for InboxClient.runUpdate.
public final class RunUpdateContinuation extends SuspendFrame {
    public final InboxClient owner;
    public Object result;
    public int label;
    public InboxClient store;

    public RunUpdateContinuation(InboxClient owner, SuspendFrame completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object resume(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return InboxClient.runUpdate(this.owner, this);
    }
}
