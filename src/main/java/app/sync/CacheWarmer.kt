/*
 * Takes the settings' changes, wraps them first in ChangeFlow with 3 and then in WrappedFlow with
 * 7 and the owner, and passes the result a CacheTask tagged 4.
 */
package app.sync

import app.automation.triggers.WrappedFlow
import app.blocks.ChangeFlow
import rb.c0_2
import rb.g0_2

internal class CacheWarmer(private val owner: ProfileStore) {
    suspend fun warm() {
        val upstream = owner.settings.changes as c0_2
        val flattened = ChangeFlow(upstream, 3)
        val scoped = WrappedFlow(7, flattened, owner)
        val base = g0_2.k(scoped)
        val block = CacheTask(owner, 4)
        base.a(block)
    }
}
