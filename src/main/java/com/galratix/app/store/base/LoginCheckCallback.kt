/*
 * Implements AuthAgent.CallBack for many unrelated screens; classId decides how target is cast and
 * what each outcome does. onSuccess runs the work that waited on a login. Examples include opening
 * the activation dialog, reloading MyAppActivity's rank and mission data, answering the
 * authentication activity, starting a campaign entry, acquiring a coupon and starting an
 * uninstall. onCancel and onFailure mostly close the screen, end the campaign step or turn opt-in
 * off; ids with no branch do nothing. Id 12 shows a dialog whose close calls
 * SpecialRestrictionController.killApp.
 */
package com.galratix.app.store.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater

import androidx.fragment.app.FragmentActivity
import androidx.appcompat.app.AlertDialog

import com.galratix.app.store.R
import com.galratix.app.store.activity.MyAppActivity
import com.galratix.app.store.activity.MyAppCallback
import com.galratix.app.store.activity.WebViewActivity
import com.galratix.app.store.auth.AuthAgent
import com.galratix.app.store.auth.CheckLoginCallback
import com.galratix.app.store.auth.activity.DmmAuthenticationActivity
import com.galratix.app.store.campaign.CampaignAgent
import com.galratix.app.store.campaign.PushOptInNegativeListener
import com.galratix.app.store.campaign.PushOptInPositiveListener
import com.galratix.app.store.connection.GetGamesRankConnection
import com.galratix.app.store.connection.GetMyGameConnection
import com.galratix.app.store.entity.connection.GetGamesRankEntity
import com.galratix.app.store.entity.connection.GetLoginBonusEntity
import com.galratix.app.store.entity.connection.GetMissionEntity
import com.galratix.app.store.entity.connection.MyGameListEntity
import com.galratix.app.store.fragment.DetailActionClickListener
import com.galratix.app.store.fragment.DetailErrorListener
import com.galratix.app.store.fragment.NetGameDetailClickListener
import com.galratix.app.store.loginbonus.LoginBonusAgent
import com.galratix.app.store.loginbonus.LoginBonusAgentCallback
import com.galratix.app.store.recent.MyGameListListener
import com.galratix.app.store.recent.RecentGameUtil
import com.galratix.app.store.restriction.ReliefUserState
import com.galratix.app.store.restriction.SpecialRestrictionController
import com.galratix.app.store.util.CommonUtil
import com.galratix.app.store.util.PushUtil
import com.galratix.app.store.util.SimpleAlertDialog
import com.galratix.app.store.view.CouponCard
import com.galratix.app.util.PackageUtil

import java.util.HashMap


// classId selects which callback this instance stands for.
class LoginCheckCallback(
    val target: Any,
    val classId: Int
) : AuthAgent.CallBack() {

    override fun onSuccess() {
        when (classId) {
            0 -> {
                val activity = (target as DrawerClickListener).activity
                // First attempt: isRetry is false and no code is passed, so the plain title and an
                // empty field are shown.
                activity.runOnUiThread(ActivationDialogRunnable(activity, LayoutInflater.from(activity), activity, false, null))
            }
            1 -> {
                val activity = target as MyAppActivity
                // Shows progress before starting three loads: the free app data, the games rank
                // and the missions.
                activity.createProgressDialog()
                activity.GetFreeMyAppDataByLaunchType(true, null)
                // The loaded flags and entities are cleared before each request, so they read as
                // not loaded until a MyAppCallback fills them. Rank uses MyAppCallback ids 4 and
                // 3; missions use ids 2 and 1.
                activity.mIsGamesRankLoaded = false
                activity.mGetGamesRankEntity = null
                GetGamesRankConnection(activity, "/user/games-rank", GetGamesRankConnection.emptyParams, GetGamesRankEntity::class.java, MyAppCallback(activity, 4), MyAppCallback(activity, 3)).apply {
                    requiredParamNames = GetGamesRankConnection.REQUIRED_PARAM_NAMES
                    getSecure(AuthAgent.getAccessToken(), AuthAgent.getUserId(), true, 300000, false)
                }
                activity.mIsMissionLoaded = false
                activity.mGetMissionEntity = null
                val params = HashMap<String, Any>()
                // is_adult is sent as a number from isR18, for example 1 when isR18 is true and 0
                // otherwise.
                params["is_adult"] = if (activity.isR18) 1 else 0
                params["mission_app_type"] = "application, android_app"
                GetMyGameConnection(activity, "/mission", params, GetMissionEntity::class.java, MyAppCallback(activity, 2), MyAppCallback(activity, 1)).apply {
                    requiredParamNames = GetMyGameConnection.REQUIRED_PARAM_NAMES_7
                    // The mission cache key is split by isR18, and that entry is cleared just
                    // before the secure GET is issued.
                    cacheKey = CommonUtil.createCacheKey("com.galratix.app.store.volley_key_mission", activity.isR18)
                    clearCache()
                    getSecure(AuthAgent.getAccessToken(), AuthAgent.getUserId(), true, 300000, true)
                }
            }
            2 -> {
                val activity = target as DmmAuthenticationActivity
                val hash = activity.intent.getStringExtra("extraUsersHash")

                // With no users hash in the intent, the activity returns the hash stored in
                // preferences as an OK result and finishes. Otherwise it requests market auth
                // using the package name, game id and hash from the intent.
                if (CommonUtil.isEmpty(hash)) {
                    val authCacheName = activity.applicationContext
                        .getSharedPreferences("DmmAuthLibrary", 0).getString("extraUsersHash", "")
                    val intent = Intent()
                    intent.putExtra("extraUsersHash", authCacheName)
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                } else {
                    val packageName = activity.intent.getStringExtra("extraPackageName")
                    val gameId = activity.intent.getStringExtra("extraGameId")
                    activity.requestMarketAuth(packageName, gameId, hash)
                }
            }
            3 -> {
                val target = target as CampaignAgent
                AuthAgent.getInstance(target.mActivity as FragmentActivity)
                // The open id is read only after login succeeded, so the campaign steps that
                // follow use the signed-in user.
                target.mUserOpenId = AuthAgent.getUserId()
                val activity = target.mActivity as FragmentActivity
                // Push already enabled goes straight to the entry step. Otherwise a dialog must be
                // answered, and its positive and negative buttons reach PushOptInPositiveListener
                // and PushOptInNegativeListener.
                if (PushUtil.isPushEnabled(activity)) {
                    target.campaignEntryStepApi()
                } else {
                    AlertDialog.Builder(activity).apply {
                        setMessage(R.string.campaign_dialog_push_opt_in_msg)
                        setCancelable(false)
                        setPositiveButton(R.string.campaign_dialog_push_opt_in_positive_btn, PushOptInPositiveListener(target))
                        setNegativeButton(R.string.campaign_dialog_push_opt_in_negative_btn, PushOptInNegativeListener(target))
                        show()
                    }
                }
            }
            // Coupon acquisition runs only after a successful login; onFailure ignores id 4.
            4 -> (target as CouponCard).executeAcquire()
            5 -> {
                val appUtil = (target as DetailActionClickListener).fragment.appUtil
                // Uninstall starts only if the package is installed; otherwise this branch does
                // nothing.
                if (PackageUtil.isExistsPackage(appUtil.context, appUtil.appInfo.packageName)) {
                    // Builds a URI such as package:com.example.app, the form ACTION_DELETE
                    // expects.
                    val uri = Uri.fromParts("package", appUtil.appInfo.packageName, null)
                    appUtil.context.startActivity(Intent(Intent.ACTION_DELETE, uri))
                }
            }
            6 -> {
                val listener = target as DetailErrorListener
                // The player view and the screen are refreshed first; a player app then stops
                // here.
                listener.fragment.createPlayerView()
                listener.fragment.updateView()

                if (listener.fragment.appInfo.isPlayer) {
                    return
                }

                val appUtil = listener.fragment.appUtil
                // A download starts only when the app is not installed, its price is not "0", the
                // account is not a tester and no product is set. For example, an uninstalled paid
                // app for a normal account with isSetProduct false is downloaded.
                if (!PackageUtil.isExistsPackage(appUtil.context, appUtil.appInfo.packageName)) {
                    if ("0" == listener.fragment.appUtil.appInfo.price) {
                        return
                    }
                    if (!listener.fragment.accountInfo.isTester) {
                        if (!listener.fragment.appInfo.isSetProduct) {
                            listener.fragment.contentDownload(AuthAgent.getExploitId(), listener.fragment.appInfo.productId, AuthAgent.getAccessToken())
                        }
                    }
                }
                return
            }
            7 -> {
                (target as NetGameDetailClickListener).let { listener ->
                    val appId = listener.owner.appInfo!!.appId
                    AuthAgent.getExploitId()
                    // Ids 7 and 8 send the same notice request with the current state of both
                    // opt-in check boxes. They differ only in the CheckLoginCallback id, 16 or 17,
                    // passed for the result.
                    listener.owner.requestSetNoticeConnection(
                        appId,
                        AuthAgent.getAccessToken(),
                        listener.owner.mOptInNotificationCheckBox!!.isChecked,
                        listener.owner.mOptInMyappCheckBox!!.isChecked,
                        CheckLoginCallback(this, 16)
                    )
                }
            }
            8 -> {
                (target as NetGameDetailClickListener).let { listener ->
                    val appId = listener.owner.appInfo!!.appId
                    AuthAgent.getExploitId()
                    listener.owner.requestSetNoticeConnection(
                        appId,
                        AuthAgent.getAccessToken(),
                        listener.owner.mOptInNotificationCheckBox!!.isChecked,
                        listener.owner.mOptInMyappCheckBox!!.isChecked,
                        CheckLoginCallback(this, 17)
                    )
                }
            }
            9 -> {
                val activity = (target as LoginBonusAgentCallback).owner.mActivity
                // The profile registration page opens once the session is published.
                activity.runOnUiThread {
                    val intent = Intent(activity, WebViewActivity::class.java)
                    intent.putExtra("PAGE", 1)
                    intent.putExtra("extrakeyIsAdult", (activity as? BaseActivity)?.isR18 ?: false)
                    intent.putExtra("extrakeyAppId", "1")
                    activity.startActivity(intent)
                }
            }
            10 -> {
                val agent = target as LoginBonusAgent
                val params = HashMap<String, Any>()
                val loginBonusId = agent.mLoginBonusId
                // loginbonus_id is added only when set; with a null id, the request carries no
                // parameters.
                if (loginBonusId != null) {
                    params["loginbonus_id"] = loginBonusId
                }
                try {
                    GetMyGameConnection(agent.mActivity, "/loginbonus", params, GetLoginBonusEntity::class.java, LoginBonusAgentCallback(agent, 3), LoginBonusAgentCallback(agent, 4)).apply {
                        requiredParamNames = GetMyGameConnection.REQUIRED_PARAM_NAMES_3
                        // If building or starting this request throws, LoginBonusAgent is
                        // released, and no auth callback reports it.
                        connect(2, true, AuthAgent.getAccessToken(), AuthAgent.getUserId(), false, false, 0)
                    }
                } catch (exception: Exception) {
                    LoginBonusAgent.release()
                }
            }
            11 -> {
                val params = HashMap<String, Any>()
                val util = target as RecentGameUtil
                GetMyGameConnection(util.mContext, "/mygame", params, MyGameListEntity::class.java, MyGameListListener(util), MyGameListListener(util)).apply {
                    // params is still empty at this point, so no parameter names are required.
                    requiredParamNames = if (params.isEmpty()) arrayOf<String>() else arrayOf("title")
                    getSecure(AuthAgent.getAccessToken(), AuthAgent.getUserId(), true, 300000, false)
                }
            }
            else -> {
                // Every id without its own branch, including 12, passes the saved activity,
                // delegate, listener and isExternal flag to checkReliefUser.
                val check = target as ReliefUserState
                SpecialRestrictionController.checkReliefUser(check.activity, check.delegate, check.listener, check.isExternal)
            }
        }
    }

    private fun onCancelCouponListTabContentFragment3() {
        // Nothing to do.
    }

    private fun onFailureCouponListTabContentFragment3() {
        // Nothing to do.
    }

    private fun onFailureDetailFragment22_1() {
        // Nothing to do.
    }

    override fun onCancel() {
        when (classId) {
            // A cancelled login closes the screen that needed it. For the authentication activity,
            // onFailure calls finishWithCancel instead.
            1 -> (target as MyAppActivity).finish()
            2 -> (target as DmmAuthenticationActivity).finish()
            // Cancel and failure both end the campaign step with the same code.
            3 -> (target as CampaignAgent).campaignEntryStepEnd(102)
            // Opt-in controls are disabled when the login before the notice request does not
            // complete.
            7 -> (target as NetGameDetailClickListener).owner.setEnableOptIn(false)
            8 -> (target as NetGameDetailClickListener).owner.setEnableOptIn(false)
            12 -> {
                val check = target as ReliefUserState
                // The body text says the login was cancelled; closing the dialog kills the app
                // through SpecialRestrictionController.
                val dialog = SimpleAlertDialog(
                        check.activity.getString(R.string.dialog_title_login_csam),
                        check.activity.getString(R.string.dialog_body_login_cancel_csam),
                        check.activity.getString(R.string.dialog_button_label_login_csam),
                        SimpleAlertDialog.OnCloseCallback { SpecialRestrictionController.killApp(check.activity, check.listener) }
                )
                // show is posted to the activity's UI thread.
                check.activity.runOnUiThread { dialog.show(check.activity) }
            }
            else -> return
        }
    }

    override fun onFailure() {
        when (classId) {
            1 -> (target as MyAppActivity).finish()
            2 -> (target as DmmAuthenticationActivity).finishWithCancel()
            3 -> (target as CampaignAgent).campaignEntryStepEnd(102)
            // Ids 4 and 6 ignore failure, as do all ids without a branch.
            4, 6 -> return
            7 -> (target as NetGameDetailClickListener).owner.setEnableOptIn(false)
            8 -> (target as NetGameDetailClickListener).owner.setEnableOptIn(false)
            12 -> {
                val check = target as ReliefUserState
                // Same dialog as in onCancel, but the body reports a login error instead of a
                // cancel.
                val dialog = SimpleAlertDialog(
                        check.activity.getString(R.string.dialog_title_login_csam),
                        check.activity.getString(R.string.dialog_body_login_error_csam),
                        check.activity.getString(R.string.dialog_button_label_login_csam),
                        SimpleAlertDialog.OnCloseCallback { SpecialRestrictionController.killApp(check.activity, check.listener) }
                )
                check.activity.runOnUiThread { dialog.show(check.activity) }
            }
            else -> return
        }
    }
}
