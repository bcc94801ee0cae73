/*
 * A no-argument function that returns the same log text on every invoke; DEFAULT is one shared
 * instance, and arity 0 matches Function0.
 */
package app.history;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FailedHistoryMessage extends Lambda implements Function0 {
    public static final FailedHistoryMessage DEFAULT = new FailedHistoryMessage(0);

    public FailedHistoryMessage(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        return "failed to retrieve message history";
    }
}
