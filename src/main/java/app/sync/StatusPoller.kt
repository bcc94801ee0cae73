/*
 * Passes a CollectTask tagged 0 for the shared state to the status source's flow; the mode check
 * uses tag 1.
 */
package app.sync

import app.ui.insets.StatusSource

internal class StatusPoller(private val owner: StatusSource, private val state: ShowState) {
    suspend fun poll() {
        val flow = owner.statuses()
        val block = CollectTask(state, 0)
        flow.a(block)
    }
}
