/*
 * Resumes InboxClient.runRefresh after a pause: resume saves the result, sets the sign bit of
 * label and calls the static runRefresh with the owner, false and this frame, so a resumed call
 * always passes false.
 */
package app.inbox;

import suspending.SuspendFrame;

// Suspend state for InboxClient.runRefresh.
public final class RunRefreshContinuation extends SuspendFrame {
    public final InboxClient owner;
    public Object result;
    public int label;
    public InboxClient store;

    public RunRefreshContinuation(InboxClient owner, SuspendFrame completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object resume(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return InboxClient.runRefresh(this.owner, false, this);
    }
}
