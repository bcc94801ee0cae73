package app.airship.core;

/**
 * Keeps the suspended state of holder.p; each resume stores the value and calls p again with this
 * object.
 */
public final class LazyHolderContinuation extends N9.c_2 {
    public final com.bumptech.glide.g_2 holder;
    public Object result;
    public int label;

    public LazyHolderContinuation(com.bumptech.glide.g_2 holder, N9.c_2 completion) {
        super(completion);
        this.holder = holder;
    }

    @Override
    public final Object o(Object obj) {
        this.result = obj;
        // Flags the label so the suspend method resumes instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.holder.p(this);
    }
}
