/*
 * Builds an editing pipeline from the input field. An EditingBlock gate is joined with an
 * EditingStart tagged 2 and then combined with the dispatcher and a CombineBlock seed, and the
 * result receives a nested CoroutineBlock.
 */
package app.sync

import app.airship.flow.CoroutineBlock
import app.combining.CombinedFlow
import app.ui.insets.InputField
import app.views.EditingBlock
import app.views.EditingStart
import app.views.InputFlows
import nb.c_2
import rb.g0_2
import rb.t0
import rb.v_2

internal class EditingDebouncer(private val source: InputField, private val dispatcher: t0, private val owner: ContentStore) {
    suspend fun debounce() {
        val mechanism = InputFlows.registry
        val patterns = F4.h_2.I(1, c_2.SECONDS)
        val gate = g0_2.g(EditingBlock(source, patterns, null))
        val labels = EditingStart(2, null)
        val pipeline = g0_2.f(g0_2.k(v_2(labels, gate)), -1)
        val seed = CombineBlock(3, null)
        val base = g0_2.k(CombinedFlow(pipeline, dispatcher, seed, 3))
        val v0 = owner
        // The inner block, tagged 21, holds the owner and the source; the outer block, tagged 22,
        // wraps it with the same owner.
        val block = CoroutineBlock(22, CoroutineBlock(21, v0, source), v0)
        base.a(block)
    }
}
