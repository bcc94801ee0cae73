package app.sync;

/**
 * Continuation for a suspending call made through block; label and result hold its state between
 * suspensions.
 */
public final class EmitContinuation extends N9.c_2 {
    public Object result;
    public int label;
    public final I8.G_2 block;

    public EmitContinuation(I8.G_2 block, L9.f_2 completion) {
        super(completion);
        this.block = block;
    }

    // Stores the result, marks the continuation as resumed and re-enters the suspending call
    @Override
    public final Object o(Object state) {
        this.result = state;
        // The sign bit flags that this call resumes an existing frame rather than starting a new
        // one.
        this.label |= Integer.MIN_VALUE;
        return this.block.f(null, this);
    }
}
