/*
 * On invoke, forwards the first and second strings to the store's setString.
 */
package app.push.store

internal class ApplyThirdStringPair(
    private val store: PreferenceStore,
    private val first: String,
    private val second: String
) {
    suspend fun invoke() {
        store.setString(first, second)
    }
}
