package app.airship.core;

/**
 * Keeps the suspended state of payload.j; each resume stores the value and calls j again with this
 * object.
 */
public final class FlagLoadContinuation extends N9.c_2 {
    public final z2.d_2 payload;
    public Object result;
    public int label;

    public FlagLoadContinuation(z2.d_2 payload, N9.c_2 completion) {
        super(completion);
        this.payload = payload;
    }

    @Override
    public final Object o(Object obj) {
        this.result = obj;
        // Flags the label so the suspend method resumes instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.payload.j(null, false, this);
    }
}
