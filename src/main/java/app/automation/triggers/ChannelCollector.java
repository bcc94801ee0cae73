/*
 * Exposes an upstream source as a Flow that filters by an EventMatcher. collect wraps the
 * downstream collector in a FilteringCollector that holds the matcher, then passes it to the
 * upstream's a method with the caller's continuation.
 */
package app.automation.triggers;

import app.automation.EventMatcher;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import rb.b0_2;

public final class ChannelCollector implements Flow {
    public final int mode;
    public final b0_2 upstream;
    public final EventMatcher matcher;

    public ChannelCollector(b0_2 upstream, EventMatcher matcher, int mode) {
        this.mode = mode;
        this.upstream = upstream;
        this.matcher = matcher;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // mode 0 builds the FilteringCollector as variant 1, and any other mode builds it as
        // variant 2. Either way the caller is told the call is suspended.
        switch (this.mode) {
            case 0:
                this.upstream.a(new FilteringCollector(collector, this.matcher, 1), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            default:
                this.upstream.a(new FilteringCollector(collector, this.matcher, 2), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
    }
}
