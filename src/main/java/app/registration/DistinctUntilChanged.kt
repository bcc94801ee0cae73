/*
 * Filters emitted values: each is cast to String, so a non-string throws ClassCastException, and
 * only values unequal to the query reach the wrapped collector.
 */
package app.registration

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards every value that differs from [query] to [collector].
 */
internal class DistinctUntilChanged(
    private val collector: FlowCollector<Any?>,
    private val query: String,
    private val operation: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (operation) {
            0 -> if ((value as String) != query) {
                collector.emit(value)
            }

            else -> if ((value as String) != query) {
                collector.emit(value)
            }
        }
    }
}
