package com.galratix.app.store.base

import kotlin.io.TextStreamsKt

class ProfileRegisterSessionCallback(
    val activity: BaseActivity,
    val requestCode: Int,
) : TextStreamsKt() {
    val appId: String = "1"

    /**
     * The UI work is posted to the main thread, since this callback may not run on it.
     */
    override fun onSuccess() {
        activity.runOnUiThread(ActivityRunnable(this, 2))
    }
}
