/*
 * Stores a boolean under the named key in the context DataStore through one atomic edit, replacing
 * any value already held there.
 */
package app.push.store

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit

internal class SetBooleanPreference(
    private val key: String,
    private val store: PreferenceStore,
    private val value: Boolean
) {
    suspend fun invoke() {
        store.context.dataStore.edit {
            it[booleanPreferencesKey(key)] = value
        }
    }
}
