// The rest of class ActivationDialogRunnable (classId 1): a request's result posted to its
// listener. It waits here for the coupon request types it names (util.CouponsCallback, the
// listener type written as kotlin.time.DurationKt, com.urbanairship.actions.ActionResult); move it
// into ActivationDialogRunnable.kt once they exist.
package com.galratix.app.store.base

import com.galratix.app.store.network.HttpRequest
import com.galratix.app.store.util.CouponsCallback
import com.urbanairship.actions.ActionResult

class ActivationDialogRunnable {

    constructor(callback: CouponsCallback, listener: DurationKt?, request: HttpRequest?, result: ActionResult?, exception: Exception?, cancelled: Boolean) :
            this(1, callback, listener, result, cancelled, exception)

    override fun run() {
        when (this.classId) {
            1 -> {
                // The thread id is read and discarded.
                Thread.currentThread().id
                val listener = this.inflater as DurationKt?
                if (listener != null) {
                    // Cancellation wins over an exception, and an exception wins over a result.
                    if (this.isRetry) {
                        listener.onCancel()
                    } else if (this.activationCode != null) {
                        listener.onError()
                    } else {
                        listener.onResponse(this.context as ActionResult?)
                    }
                }
            }
        }
    }
}
