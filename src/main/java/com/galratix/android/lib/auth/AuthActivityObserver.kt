/*
 * Holds at most one pending authentication listener in process-wide state, hands it a single
 * outcome (failure, success or cancel), then forgets it. A listener must be registered through
 * observe before any notify call can reach it.
 */
package com.galratix.android.lib.auth

import com.galratix.android.lib.auth.listener.TokenEventCancelReason
import com.galratix.android.lib.auth.model.HttpError

internal object AuthActivityObserver {
    private var currentListener: AuthenticationListener? = null
    fun hasObserver(): Boolean = currentListener != null

    fun observe(listener: AuthenticationListener) {
        // While one listener is pending, a second registration is ignored, so only the first
        // listener receives the result.
        if (currentListener != null) return
        currentListener = listener
    }

    fun notifyFailure(error: HttpError) {
        currentListener?.let { it.onFailure(error) }
        currentListener = null
    }

    fun notifySuccess(accessToken: String) {
        currentListener?.let { it.onSuccess(accessToken) }
        currentListener = null
    }

    fun notifyCancel(reason: TokenEventCancelReason) {
        currentListener?.let { it.onCancel(reason) }
        currentListener = null
    }

    fun cancel() {
        currentListener = null
    }
}
