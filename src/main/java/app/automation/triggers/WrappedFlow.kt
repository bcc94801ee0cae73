/*
 * Adapts source into a Flow whose collect uses kind to decide how items reach the downstream
 * collector: most kinds collect source through a CoroutineBlock with a per-kind tag, kind 0 uses
 * TriggerTransformer, and kind 6 combines an array of flows. source and extra must have the types
 * that their kind casts them to.
 */
package app.automation.triggers

import app.airship.flow.CoroutineBlock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.combine

internal class WrappedFlow(
    private val kind: Int,
    private val source: Any,
    private val extra: Any,
) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        when (kind) {
            0 -> {
                val transformer = TriggerTransformer(collector, extra as Any, 0)
                (source as Flow<Any?>).collect(transformer)
            }
            1 -> {
                val block = CoroutineBlock(1, collector, extra)
                (source as Flow<Any?>).collect(block)
            }
            2 -> {
                val block = CoroutineBlock(3, collector, extra)
                (source as Flow<Any?>).collect(block)
            }
            3 -> {
                val block = CoroutineBlock(6, collector, extra)
                (source as Flow<Any?>).collect(block)
            }
            4 -> {
                val block = CoroutineBlock(7, collector, extra)
                (source as Flow<Any?>).collect(block)
            }
            5 -> {
                val block = CoroutineBlock(10, extra, collector)
                // An AbortFlowException owned by this block ends collection, and collect returns
                // normally; one from any other collector is rethrown, so outer flows still see it.
                try {
                    (source as Flow<Any?>).collect(block)
                } catch (e: AbortFlowException) {
                    // Only an abort raised by this collector ends collection quietly.
                    if (e.owner != block) throw e
                }
            }
            6 -> {
                val transform = extra as suspend (Array<Any?>) -> Any
                // combine emits only after every flow has emitted once, then on each later
                // emission passes the array of latest values to transform.
                combine(*(source as Array<Flow<Any?>>)) { transform(it) }.collect(collector)
            }
            7 -> {
                val block = CoroutineBlock(12, collector, extra)
                (source as Flow<Any?>).collect(block)
            }
            8 -> {
                // A SharedFlow never completes, so this case returns only on cancellation or an
                // exception.
                val block = CoroutineBlock(17, collector, extra)
                (source as SharedFlow<Any?>).collect(block)
            }
            9 -> {
                val block = CoroutineBlock(19, collector, extra)
                (source as SharedFlow<Any?>).collect(block)
            }
            else -> {
                val block = CoroutineBlock(24, collector, extra)
                (source as Flow<Any?>).collect(block)
            }
        }
    }
}
