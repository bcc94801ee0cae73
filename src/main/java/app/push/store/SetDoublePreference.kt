/*
 * Atomically saves a Double under the named key in the context DataStore; operator invoke lets
 * callers call the instance directly.
 */
package app.push.store

import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit

internal class SetDoublePreference(private val key: String, private val store: PreferenceStore, private val value: Double) {
    suspend operator fun invoke() {
        store.context.dataStore.edit { prefs ->
            prefs[doublePreferencesKey(key)] = value
        }
    }
}
