package app.registration

import app.session.SessionStore

/**
 * Looks up [contentId] in [input]; [mode] selects which lookup is used.
 */
internal suspend inline fun ValueLookupService(
    mode: Int,
    contentId: String?,
    input: SessionStore
): Any? =
    if (mode == 0) {
        // Mode 0 calls loadFacade with a null second argument. Any other mode calls
        // loadModuleAnnotations.
        input.loadFacade(contentId, null)
    } else {
        input.loadModuleAnnotations(contentId)
    }
