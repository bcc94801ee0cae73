/*
 * Does work only when the host's mode is 2 or 3 and both the flow source and its flow are
 * non-null; then it passes a CollectTask tagged 1 to the flow layered with EquivalencePredicate.
 */
package app.sync

import app.modes.ModeHost

internal class ModeChecker(private val owner: ShowState) {
    suspend fun check() {
        // The cast throws unless the host is a ModeHost.
        val mode = (owner.host as ModeHost).mode
        if (mode == 2 || mode == 3) {
            val currentProfile = owner.flowSource ?: return
            val style = currentProfile.flow ?: return
            val windows = EquivalencePredicate.INSTANCE
            val layer = rb.f_2(windows, style)
            val block = CollectTask(owner, 1)
            layer.a(block)
        }
    }
}
