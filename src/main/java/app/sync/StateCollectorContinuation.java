package app.sync;

/**
 * Continuation for StateCollector.f; holds label and result across suspensions.
 */
public final class StateCollectorContinuation extends N9.c_2 {
    public final StateCollector owner;
    public int label;
    public Object result;

    public StateCollectorContinuation(StateCollector owner, L9.f_2 completion) {
        super(completion);
        this.owner = owner;
    }

    // Stores the result, marks the continuation as resumed and re-enters the suspending call
    @Override
    public final Object o(Object state) {
        this.result = state;
        // The sign bit marks a resume so f reuses this frame.
        this.label |= Integer.MIN_VALUE;
        return this.owner.f(null, this);
    }
}
