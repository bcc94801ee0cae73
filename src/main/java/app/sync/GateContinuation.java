package app.sync;

/**
 * Continuation for Gate.await; gateRef keeps the gate across a suspension.
 */
public final class GateContinuation extends N9.c_2 {
    public Gate gateRef;
    public final Gate gate;
    public int label;
    public Object result;

    public GateContinuation(Gate gate, L9.f_2 completion) {
        super(completion);
        this.gate = gate;
    }

    // Stores the result, marks the continuation as resumed and re-enters the suspending call
    @Override
    public final Object o(Object state) {
        this.result = state;
        // The sign bit tells Gate.await to resume this frame instead of allocating a new one.
        this.label |= Integer.MIN_VALUE;
        return Gate.await(this.gate, null, this);
    }
}
