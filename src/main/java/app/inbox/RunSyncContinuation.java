/*
 * Resumes InboxClient.runSync after a pause by saving the incoming result, setting the sign bit of
 * label and calling the static runSync with the owner and this frame.
 */
package app.inbox;

import suspending.SuspendFrame;

// Suspend state for InboxClient.runSync.
public final class RunSyncContinuation extends SuspendFrame {
    public final InboxClient owner;
    public Object result;
    public int label;
    public InboxClient store;

    public RunSyncContinuation(InboxClient owner, SuspendFrame completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object resume(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return InboxClient.runSync(this.owner, this);
    }
}
