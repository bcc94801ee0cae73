/*
 * Auth callback that, on success, posts BaseActivityRunnable with code 2 to the activity's UI
 * thread.
 */
package com.galratix.app.store.base

import com.galratix.app.store.auth.AuthAgent

class ProfileRegisterSessionCallback(
    val activity: BaseActivity,
    val requestCode: Int,
) : AuthAgent.CallBack() {
    val appId: String = "1"

    override fun onSuccess() {
        activity.runOnUiThread(BaseActivityRunnable(this, 2))
    }
}
