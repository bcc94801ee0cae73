/*
 * Keeps the owning CoroutineBlock and a step label, so that each resume re-enters emit with this
 * same frame and returns whatever emit returns.
 */
package app.inbox;

import continuation.Resumable;
import app.airship.flow.CoroutineBlock;
import suspending.SuspendFrame;

// Suspend state for CoroutineBlock.emit.
public final class EmitContinuation extends SuspendFrame {
    public final CoroutineBlock owner;
    public Object result;
    public int label;

    public EmitContinuation(CoroutineBlock owner, Resumable completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object resume(Object $result) {
        this.result = $result;
        // Only the sign bit is set, so the lower step bits survive; emit then gets null as its
        // first argument and this frame as its second.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
