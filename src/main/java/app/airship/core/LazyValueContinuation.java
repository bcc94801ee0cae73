package app.airship.core;

/**
 * Keeps the suspended state of handler.t; each resume stores the value and calls t again with this
 * object.
 */
public final class LazyValueContinuation extends N9.c_2 {
    public final Y9.a_2 handler;
    public Object result;
    public int label;

    public LazyValueContinuation(Y9.a_2 handler, N9.c_2 completion) {
        super(completion);
        this.handler = handler;
    }

    @Override
    public final Object o(Object obj) {
        this.result = obj;
        // Flags the label so the suspend method resumes instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.handler.t(this);
    }
}
