/*
 * Returns the fixed text reporting a failed network status subscription each time it is invoked;
 * the shared INSTANCE has arity 0, matching Function0.
 */
package app.net;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NetworkSubscribeFailure extends Lambda implements Function0 {
    public static final NetworkSubscribeFailure INSTANCE = new NetworkSubscribeFailure(0);

    public NetworkSubscribeFailure(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        return "Failed to subscribe for network status update";
    }
}
