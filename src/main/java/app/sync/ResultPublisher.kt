/*
 * Passes a RefreshTask tagged 1 to a flow derived from the field's inputState; the scheduled path
 * uses tag 0.
 */
package app.sync

import app.ui.insets.InputField
import rb.g0_2

internal class ResultPublisher(private val source: InputField, private val owner: ContentStore) {
    suspend fun publish() {
        val flow = g0_2.u(source.inputState)
        val block = RefreshTask(owner, 1)
        flow.a(block)
    }
}
