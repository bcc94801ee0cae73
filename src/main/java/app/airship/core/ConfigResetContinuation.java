package app.airship.core;

import r6.r_2;

/**
 * Keeps the suspended state of handler.j, with source held across suspension; each resume calls j
 * again.
 */
public final class ConfigResetContinuation extends N9.c_2 {
    public final r_2 handler;
    public r_2 source;
    public Object result;
    public int label;

    public ConfigResetContinuation(r_2 handler, N9.c_2 completion) {
        super(completion);
        this.handler = handler;
    }

    @Override
    public final Object o(Object obj) {
        this.result = obj;
        // Flags the label so the suspend method resumes instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.handler.j(this);
    }
}
