/*
 * Receives the result of an AuthAgent login and turns it into a follow-up chosen by classId. On
 * success, id 0 updates the activity, 1 also requests the games id, 2 shows a toast, 3 posts the
 * mission-page launch, and any other id fetches the user account. Failure gives a toast for ids 0
 * and 2 and a dialog for 1, cancel gives only the dialog for 1, and id 4 clears the stored user
 * account on either; other ids ignore both.
 */
package com.galratix.app.store.base

import android.widget.Toast
import com.galratix.app.store.R
import com.galratix.app.store.auth.AuthAgent
import com.galratix.app.store.connection.GetMyGameConnection
import com.galratix.app.store.connection.storewebapi.StoreWebApiConnection
import com.galratix.app.store.entity.connection.GetAccountInfoEntity
import com.galratix.app.store.util.SimpleAlertDialog
import com.galratix.app.store.util.UserAccountErrorListener
import com.galratix.app.store.util.UserAccountResponseListener
import com.galratix.app.store.util.UserAccountUtil

class LoginListener(@JvmField val activity: BaseActivity, private val classId: Int) : AuthAgent.CallBack(), UserAccountUtil.GetUserAccountListener {

    /**
     * classId is fixed at construction, so each LoginListener instance serves exactly one flow.
     */
    override fun onSuccess() {
        when (classId) {
            0 -> activity.onLoginSuccess()
            1 -> {
                activity.onLoginSuccess()
                activity.getGamesId()
            }
            2 -> Toast.makeText(activity.applicationContext, activity.getString(R.string.msg_login), Toast.LENGTH_SHORT).show()
            // The mission page is opened by BaseActivityRunnable branch 1 on the UI thread, which
            // reads this listener's activity.
            3 -> activity.runOnUiThread(BaseActivityRunnable(this, 1))
            else -> {
                val mContext = activity.mContext
                val accessToken = AuthAgent.getAccessToken()
                val userId = AuthAgent.getUserId()
                val manager = this
                // The same account holder is passed to both listeners, the response and the
                // transport error one.
                val connection: StoreWebApiConnection<*> = GetMyGameConnection(mContext, "/user/account", HashMap<String, String>(), GetAccountInfoEntity::class.java, UserAccountResponseListener(manager), UserAccountErrorListener(manager))
                connection.requiredParamNames = GetMyGameConnection.REQUIRED_PARAM_NAMES_3
                // With no account entity held yet, any cached response is dropped so the account
                // is fetched afresh rather than reused.
                if (UserAccountUtil.entity == null) {
                    connection.clearCache()
                }
                connection.getSecure(accessToken, userId, false, 300000, true)
            }
        }
    }

    override fun onFailure() {
        when (classId) {
            0 -> Toast.makeText(activity.applicationContext, activity.getString(R.string.error_network_message), Toast.LENGTH_LONG).show()
            1 -> {
                val alertDialog = SimpleAlertDialog(
                        activity.getString(R.string.navigation_footer_login_dialog_title),
                        activity.getString(R.string.navigation_footer_login_error),
                        activity.getString(R.string.navigation_footer_login_dialog_close),
                        SimpleAlertDialog.OnCloseCallback { })
                // Posted with runOnUiThread, which runs it at once when already on the UI thread
                // and queues it otherwise.
                activity.runOnUiThread(BaseActivityShowDialog(this, alertDialog, 0))
            }
            2 -> Toast.makeText(activity.applicationContext, activity.getString(R.string.error_network_message), Toast.LENGTH_LONG).show()
            4 -> activity.setUserAccount(null)
            else -> {
            }
        }
    }

    override fun onCancel() {
        when (classId) {
            // Cancel is silent for ids 0 and 2, unlike failure, which shows a toast for them.
            0 -> return
            1 -> {
                val alertDialog = SimpleAlertDialog(
                        activity.getString(R.string.navigation_footer_login_dialog_title),
                        activity.getString(R.string.navigation_footer_login_cancel),
                        activity.getString(R.string.navigation_footer_login_dialog_close),
                        SimpleAlertDialog.OnCloseCallback { })
                activity.runOnUiThread(BaseActivityShowDialog(this, alertDialog, 1))
            }
            2 -> return
            4 -> activity.setUserAccount(null)
            else -> {
            }
        }
    }

    private fun onCancelBaseActivity18() {}

    private fun onCancelBaseActivity20() {}
}
