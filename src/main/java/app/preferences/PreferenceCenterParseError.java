/*
 * Supplies a fixed message about a preference center config that could not be parsed, built only
 * when invoke runs. INSTANCE is one shared supplier of arity 0.
 */
package app.preferences;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class PreferenceCenterParseError extends Lambda implements Function0 {
    public static final PreferenceCenterParseError INSTANCE = new PreferenceCenterParseError(0);

    public PreferenceCenterParseError(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        return "Failed to parse preference center config";
    }
}
