/*
 * Both helpers cast the TaggedPayload's primary to AutomationStore; the first runs a
 * DaoTransactionBlock for the identifier against the store's database, and the second returns
 * AutomationStore.s for it.
 */
package app.automation.triggers

import app.bridge2.TaggedPayload
import ca.F_2
import com.urbanairship.automation.engine.AutomationStore

internal suspend fun storeLookupCoroutine(holder: TaggedPayload, identifier: String) {
    val store = holder.primary as AutomationStore
    val s = store.r()
    F_2.u(s.database, DaoTransactionBlock(2, s, identifier))
}

internal suspend fun storeLookupIdentifier(holder: TaggedPayload, identifier: String): Any {
    val store = holder.primary as AutomationStore
    return AutomationStore.s(store, identifier)
}
