/*
 * Lets InboxStore.update pause and continue: resume saves the incoming result, sets the sign bit
 * of label and calls update again with null and this frame.
 */
package app.inbox;

import suspending.SuspendFrame;

// Suspend state for InboxStore.update.
public final class UpdateContinuation extends SuspendFrame {
    public final InboxStore owner;
    public Object result;
    public int label;

    public UpdateContinuation(InboxStore owner, SuspendFrame completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object resume(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.update(null, this);
    }
}
