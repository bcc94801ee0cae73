package app.airship.core;

import d7.r_2;

/**
 * Keeps the suspended state of source.w; each resume stores the value and calls w again with this
 * object.
 */
public final class ConfigLoadContinuation extends N9.c_2 {
    public final r_2 source;
    public Object result;
    public int label;

    public ConfigLoadContinuation(r_2 source, N9.c_2 completion) {
        super(completion);
        this.source = source;
    }

    @Override
    public final Object o(Object obj) {
        this.result = obj;
        // Flags the label so the suspend method resumes instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.source.w(this);
    }
}
