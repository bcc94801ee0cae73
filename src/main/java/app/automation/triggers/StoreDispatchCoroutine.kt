/*
 * Runs one of five suspend actions chosen by caseIndex and returns its result, casting target to
 * the type that case expects; a target of the wrong type for its index throws ClassCastException.
 */
package app.automation.triggers

import app.automation.pending.IndexedFlow
import app.automation.pending.PendingOperation
import app.automation.state.StateHolder
import app.automation.state.StatePredicate
import app.automation.state.StateSnapshot
import app.bridge2.TaggedPayload
import app.tasks.AwaitableTask
import com.urbanairship.automation.engine.AutomationStore
import kotlinx.coroutines.flow.first

internal class StoreDispatchCoroutine(
    private val target: Any,
    private val caseIndex: Int,
) {

    suspend fun run(): Any? {
        return when (caseIndex) {
            0 -> {
                val store = (target as TaggedPayload).primary as AutomationStore
                AutomationStore.t(store)
            }
            1 -> {
                ProfileLookup.check(target as ProfileLookup)
                Unit
            }
            2 -> (target as PendingOperation).execute()
            // Wraps the holder's state flow in IndexedFlow with tag 3, suspends until the first
            // element StatePredicate accepts, and returns that snapshot's value.
            3 -> (IndexedFlow((target as StateHolder).stateFlow, 3).first(StatePredicate(0L, null)) as StateSnapshot).value
            else -> (target as AwaitableTask).await()
        }
    }
}
