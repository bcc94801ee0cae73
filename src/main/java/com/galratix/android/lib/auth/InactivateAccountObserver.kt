/*
 * Holds a single process-wide inactivation listener. observe keeps only the first listener
 * registered, and any notify call delivers one outcome and then clears it, so each registration
 * gets at most one callback.
 */
package com.galratix.android.lib.auth

import com.galratix.android.lib.auth.model.InactivateError

internal object InactivateAccountObserver {

    private var listener: InactivateAccountListener? = null

    val hasObserver: Boolean
        get() = this.listener != null

    fun notifyCancel(reason: InactivateCancelReason) {
        listener?.onCancel(reason)
        listener = null
    }

    fun notifyFailure(inactivateError: InactivateError) {
        listener?.onFailure(inactivateError)
        listener = null
    }

    fun notifySuccess() {
        listener?.onSuccess()
        listener = null
    }

    fun observe(listener: InactivateAccountListener) {
        if (this.listener == null) {
            this.listener = listener
        }
    }
}
