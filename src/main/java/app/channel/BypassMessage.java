/*
 * Supplies, through a zero-argument lambda singleton, a fixed log message saying the additional
 * audience check is bypassed.
 */
package app.channel;

import runtime.Lambda;

import functions.Function0;

public final class BypassMessage extends Lambda implements Function0 {
    public static final BypassMessage INSTANCE = new BypassMessage(0);

    public BypassMessage(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        return "Additional audience check is bypassed ";
    }
}
