package app.collect

import Q8.t_2
import callback.CloseCallback
import q2.o_2
import qb.v_2
import java.util.Objects

public class ViewCollector public constructor(
    public val viewModel: PagerData,
) : suspend (v_2) -> Unit {

    /**
     * Each call registers its own subscription for this collector.
     */
    public override suspend fun invoke(collector: v_2) {
        val subscription = ViewSubscription(viewModel, collector)
        val tracker = viewModel.tracker
        // The first registered subscription reads the current state and starts tracking.
        synchronized(tracker.c) {
            // A subscription already in the set is not added again and is not sent a value.
            if (tracker.d.add(subscription)) {
                if (tracker.d.size == 1) {
                    tracker.e = tracker.a()
                    o_2.a()
                    Objects.toString(tracker.e)
                    tracker.c()
                }
                // Each new subscriber, first or later, gets the cached value under the lock.
                subscription.a(tracker.e)
            }
        }
        // Suspends until the channel is closed, then runs the close callback.
        t_2.c(collector, CloseCallback(25, viewModel, subscription))
    }
}
