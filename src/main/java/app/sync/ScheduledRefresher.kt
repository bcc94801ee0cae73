/*
 * Passes a RefreshTask tagged 0 to the refresh source's flow; the publisher uses tag 1.
 */
package app.sync

import rb.t0

internal class ScheduledRefresher(private val owner: ContentStore) {
    suspend fun schedule() {
        val dispatcher = owner.refreshSource.flow
        val block = RefreshTask(owner, 0)
        (dispatcher.B as t0).a(block)
    }
}
