/*
 * Passes a CacheTask tagged 2 to the cache source's flow, which it shares with evict's tag 1.
 */
package app.sync

import rb.t0

internal class CacheTrimWatcher(private val owner: ProfileStore) {
    suspend fun trim() {
        val dispatcher = owner.cacheSource.flow
        val block = CacheTask(owner, 2)
        (dispatcher.B as t0).a(block)
    }
}
