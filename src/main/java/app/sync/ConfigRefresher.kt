/*
 * Reads the owner's current source and passes a MessageCenterHandler tagged 24, but only when the
 * slot, its flow and the wrapped result are all non-null; otherwise refresh returns without doing
 * anything.
 */
package app.sync

import app.automation.triggers.WrappedFlow
import app.dispatch.MessageCenterHandler

internal class ConfigRefresher(private val owner: ConfigHolder) {
    suspend fun refresh() {
        val chain = owner.sourceSlot.current ?: return
        val profile = chain.flow ?: return
        val base = rb.g0_2.k(
            WrappedFlow(9, profile, owner)
        ) ?: return
        base.a(
            MessageCenterHandler(owner, 24)
        )
    }
}
