/*
 * Atomically saves a Long under the named key in the context DataStore, callable directly through
 * its operator invoke.
 */
package app.push.store

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey

internal class SetLongPreference(private val key: String, private val store: PreferenceStore, private val value: Long) {
    suspend operator fun invoke() {
        store.context.dataStore.edit { prefs ->
            prefs[longPreferencesKey(key)] = value
        }
    }
}
