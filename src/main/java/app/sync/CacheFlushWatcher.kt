/*
 * Passes a CacheTask tagged 0 to the primary source's flow, and no other watcher here reads
 * primarySource.
 */
package app.sync

import rb.t0

internal class CacheFlushWatcher(private val owner: ProfileStore) {
    suspend fun flush() {
        val dispatcher = owner.primarySource.flow
        val block = CacheTask(owner, 0)
        (dispatcher.B as t0).a(block)
    }
}
