/*
 * Passes a MessageCenterHandler tagged 22 to the current source's flow and returns early if the
 * slot or the flow is null; refresh uses tag 24.
 */
package app.sync

import app.dispatch.MessageCenterHandler
import rb.t0

internal class OptionReader(private val owner: ConfigHolder) {
    suspend fun read() {
        val info = owner.sourceSlot.current ?: return
        val state = info.flow ?: return
        val block = MessageCenterHandler(owner, 22)
        (state.B as t0).a(block)
    }
}
