/*
 * Wraps the bound source's flow in a SourceFlow with 4 and passes it a PreviewCollector tagged 3;
 * the cast fails unless boundSource is a FlowSource.
 */
package app.sync

import app.dispatch.PreviewCollector
import app.mapping.SourceFlow
import app.state.FlowSource
import rb.g0_2

internal class PreviewLoader(private val owner: ConfigHolder) {
    suspend fun load() {
        val dispatcher = (owner.boundSource as FlowSource).flow
        val base = g0_2.k(SourceFlow(dispatcher, 4))
        val block = PreviewCollector(owner, 3)
        base.a(block)
    }
}
