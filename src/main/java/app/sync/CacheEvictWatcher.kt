/*
 * Passes a CacheTask tagged 1 to the cache source's flow; trim reads the same source with tag 2.
 */
package app.sync

import rb.t0

internal class CacheEvictWatcher(private val owner: ProfileStore) {
    suspend fun evict() {
        val dispatcher = owner.cacheSource.flow
        val block = CacheTask(owner, 1)
        (dispatcher.B as t0).a(block)
    }
}
