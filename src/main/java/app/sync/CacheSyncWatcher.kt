/*
 * Passes a CacheTask tagged 3 to the sync source's flow; the cast to t0 throws if B holds another
 * type.
 */
package app.sync

import rb.t0

internal class CacheSyncWatcher(private val owner: ProfileStore) {
    suspend fun sync() {
        val dispatcher = owner.syncSource.flow
        val block = CacheTask(owner, 3)
        (dispatcher.B as t0).a(block)
    }
}
