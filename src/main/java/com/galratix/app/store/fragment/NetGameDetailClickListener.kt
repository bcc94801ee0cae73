/*
 * Routes a click on the net game detail screen to the action chosen by the classId it was built
 * with, and most actions log an analytics click through the fragment first. Many actions read the
 * fragment's appInfo with !!, so the free app info must be loaded before those views are clicked.
 * Steps that need a login pass a Runnable to executeTaskWithCheckLogin, either from netGameTask or
 * built inline. Checkbox clicks disable their box and hand off to a LoginCheckCallback or a push
 * settings dialog. The remaining cases open pages, screenshots, coupons or a domain change.
 */
package com.galratix.app.store.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.galratix.app.store.R
import com.galratix.app.store.activity.ScreenshotsActivity
import com.galratix.app.store.auth.AuthAgent
import com.galratix.app.store.base.BaseActivity
import com.galratix.app.store.base.LoginCheckCallback
import com.galratix.app.store.base.AgeConfirmListener
import com.galratix.app.store.fragment.dialog.AgeCheckDialog
import com.galratix.app.store.analytics.FirebaseEvent
import com.galratix.app.store.fragment.dialog.`PushSettingDialog$PushSettingDialogType`
import com.galratix.app.store.util.ProfileRegistrationUtil
import com.galratix.app.store.util.PushUtil
import com.galratix.app.store.util.ApplicationNetGameUtil
import com.galratix.app.store.util.CouponLoginCheckListener
import com.galratix.app.store.util.CouponUtil

// Click handler for the detail screen; classId selects which view it serves.
class NetGameDetailClickListener constructor(val owner: NetGameDetailFragment, private val classId: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (classId) {
            // Acts only when a notice profile is loaded with install equal to 1. Opt-in is
            // disabled while the login check runs, and OPT_IN_CHECK_BOX (7) marks the callback as
            // coming from this box.
            0 -> if (owner.mNoticeProfileEntity != null) {
                val noticeProfileEntity = owner.mNoticeProfileEntity
                if (noticeProfileEntity!!.install == 1) {
                    owner.setEnableOptIn(false)
                    if (owner.mOptInNotificationCheckBox!!.isChecked) {
                        owner.sendAnalyticsClick("APPSTORE_announce_check_on", 0, null)
                    } else {
                        owner.sendAnalyticsClick("APPSTORE_announce_check_off", 0, null)
                    }
                    owner.mAgent.checkLogin(LoginCheckCallback(this, OPT_IN_CHECK_BOX))
                }
            }
            1 -> {
                owner.sendAnalyticsClick("APPSTORE_coupon_list_more_click", 0, null)
                CouponUtil.openCouponList(0, owner.activity, null, owner.appInfo!!.isAdult)
            }
            2 -> {
                owner.sendAnalyticsClick("APPSTORE_model_expand_btn_click", 0, null)
                // Toggles the supported-model detail layout and swaps the arrow icon to match.
                // Only GONE expands it; any other visibility, INVISIBLE included, collapses it to
                // GONE.
                if (owner.activity!!.findViewById<View>(R.id.fragm_detail_olg_support_model_detail_layout).visibility == View.GONE) {
                    owner.activity!!.findViewById<View>(R.id.fragm_detail_olg_support_model_detail_layout).visibility = View.VISIBLE
                    (owner.activity!!.findViewById<View>(R.id.fragm_detail_olg_support_model) as ImageView).setImageResource(R.drawable.ic_find_previous_holo_dark)
                } else {
                    owner.activity!!.findViewById<View>(R.id.fragm_detail_olg_support_model_detail_layout).visibility = View.GONE
                    (owner.activity!!.findViewById<View>(R.id.fragm_detail_olg_support_model) as ImageView).setImageResource(R.drawable.ic_find_next_holo_dark)
                }
            }
            3 -> {
                owner.sendAnalyticsClick("shortcut", 0, null)
                // A shortcut needs the util's context plus a non-null url and thumbnail on its app
                // info. On success the case returns before the fallback error toast.
                val appUtil = owner.appUtil!!
                val context = appUtil.context
                if (context != null) {
                    val appInfo = appUtil.appInfo
                    if (appInfo != null && appInfo.url != null && appInfo.thumbnail != null) {
                        val uri = Uri.parse(appInfo.url)
                        if (uri == null) {
                            Toast.makeText(context, R.string.msg_error_system, Toast.LENGTH_LONG).show()
                            return
                        }
                        val appId = appInfo.appId
                        val appName = appInfo.appName
                        val shortcutIntent = Intent(Intent.ACTION_VIEW, uri)
                        val thumbnail = appInfo.thumbnail
                        // Uses the util's own context and app info, not the fragment's current
                        // ones.
                        ApplicationNetGameUtil.sShortcutCreator.createShortCut(appUtil.context, appId, appName, shortcutIntent, thumbnail)
                        return
                    }
                }
                // Reached only when the shortcut was not created; a null context uses the fragment's.
                Toast.makeText(context ?: owner.context ?: return, R.string.msg_error_system, Toast.LENGTH_LONG).show()
            }
            4 -> {
                // The clicked view's tag holds its index as text; for example, tag "2" sends 2
                // both to analytics and as the selected index. A non-numeric tag makes parseInt
                // throw.
                if (owner.appInfo!!.promotionUrls != null) {
                    val index = Integer.parseInt(v.tag.toString())
                    owner.sendAnalyticsClick("APPSTORE_detail_img_click", index, null)
                    val screenshotsActivityIntent = Intent(owner.activity, ScreenshotsActivity::class.java)
                    screenshotsActivityIntent.putExtra("extrakeyThumbnails", owner.appInfo!!.promotionUrls)
                    screenshotsActivityIntent.putExtra("extrakeyThumbnailsSelectIdx", index)
                    owner.startActivity(screenshotsActivityIntent)
                }
            }
            // Update button: after the login check, netGameTask(4) falls to the download branch
            // with appInfo.downloadUrl.
            5 -> owner.executeTaskWithCheckLogin(netGameTask(4), null, true)
            6 -> {
                // Uninstall is wrapped in a Runnable so that it goes through the login check; it
                // asks the system to delete the app's package. The analytics click is logged after
                // the task is handed over.
                val uninstallTask = Runnable {
                    owner.startActivity(Intent(Intent.ACTION_DELETE, Uri.fromParts("package", owner.appInfo!!.packageName, null)))
                }
                owner.executeTaskWithCheckLogin(uninstallTask, null, true)
                owner.sendAnalyticsClick("uninstall", 0, null)
            }
            // Exec button: appType "1" opens the app url in a browser with no login check. Other
            // types choose their task from the button status.
            7 -> if ("1" == owner.appInfo!!.appType) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(owner.appInfo!!.url))
                owner.sendAnalyticsClick("start_app", 0, null)
                owner.startActivity(intent)
            } else {
                val clickType: String
                // Status 11 launches the installed game, 16 pre-registers and any other value
                // downloads. Each choice also sets the click type sent below.
                when (owner.getExecBtnStatus()) {
                    11 -> {
                        owner.executeTaskWithCheckLogin(netGameTask(1), null, true)
                        clickType = "click_start_app"
                    }
                    16 -> {
                        // Logged-in and guest users get different event names for the same button.
                        if (AuthAgent.isLoggedIn()) {
                            owner.sendAnalyticsClick("APPSTORE_pre_entry_btn_click", 0, null)
                        } else {
                            owner.sendAnalyticsClick("APPSTORE_guest_pre_entry_btn_click", 0, null)
                        }
                        owner.executeTaskWithCheckLogin(netGameTask(2), null, true)
                        clickType = "click_pre_registration"
                    }
                    else -> {
                        if (AuthAgent.isLoggedIn()) {
                            owner.sendAnalyticsClick("APPSTORE_download_btn_click", 0, null)
                        } else {
                            owner.sendAnalyticsClick("APPSTORE_guest_download_btn_click", 0, null)
                        }
                        owner.executeTaskWithCheckLogin(netGameTask(3), null, true)
                        clickType = "click_download"
                    }
                }
                // One click event carrying app id, adult flag, title and unpaid flags follows
                // whichever task was queued.
                val clickEvent = FirebaseEvent.createClick(clickType)
                clickEvent.params.putString("app_id", owner.appInfo!!.appId)
                clickEvent.setIsAdult(owner.appInfo!!.isAdult)
                clickEvent.setTitle(owner.appInfo!!.appName)
                clickEvent.setIsPaid(false, false)
                clickEvent.send()
            }
            8 -> {
                owner.sendAnalyticsClick("APPSTORE_detail_change_domain_btn_click", 0, null)
                // Domain change starts at once for a logged-in, age-verified user or for an adult
                // title. Otherwise an AgeCheckDialog is shown, and its AgeConfirmListener (4)
                // continues from this listener.
                if (owner.mAgeCheckManager.isAgeAuth && AuthAgent.isLoggedIn()) {
                    owner.startChangeDomainActivity()
                } else if (owner.appInfo!!.isAdult) {
                    owner.startChangeDomainActivity()
                } else {
                    val dialog = AgeCheckDialog()
                    val ageCheckListener = AgeConfirmListener(4, this, dialog)
                    dialog.mOnConfirmListener = ageCheckListener
                    dialog.show(owner.parentFragmentManager, null)
                }
            }
            9 -> {
                owner.sendAnalyticsClick("APPSTORE_community_link_click", 0, null)
                val uri = Uri.parse(owner.appInfo!!.communityUrl)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                owner.startActivity(intent)
            }
            10 -> {
                owner.sendAnalyticsClick("APPSTORE_law_link_click", 0, null)
                val uri: Uri
                // The legal page picks its host by the adult flag and appends appId.
                uri = if (owner.appInfo!!.isAdult) {
                    Uri.parse("https://www.games-adult.example/netgame/game/-/legalcommerce/=/app_id=" + owner.appInfo!!.appId)
                } else {
                    Uri.parse("https://www.games.example/netgame/game/-/legalcommerce/=/app_id=" + owner.appInfo!!.appId)
                }
                val intent = Intent(Intent.ACTION_VIEW, uri)
                owner.startActivity(intent)
            }
            11 -> {
                // Does nothing until app info is loaded. Otherwise it shows progress and requests
                // a session id, handing this listener and the app info on through
                // CouponLoginCheckListener (5).
                val appInfo = owner.appInfo
                if (appInfo != null) {
                    owner.sendAnalyticsClick("APPSTORE_inquiry_link_click", 0, null)
                    owner.createProgressDialog()
                    owner.mAgent.publishDmmSessionId(CouponLoginCheckListener(5, this, appInfo), null)
                }
            }
            12 -> {
                owner.sendAnalyticsClick("APPSTORE_register_link_click", 0, null)
                // The host activity must be a BaseActivity or the cast throws.
                val baseActivity = owner.activity as BaseActivity
                AuthAgent.startRegisterActivity(baseActivity, baseActivity.mRegistListener)
            }
            13 -> if (owner.mNoticeProfileEntity != null) {
                val noticeProfileEntity = owner.mNoticeProfileEntity
                if (noticeProfileEntity!!.install == 1) {
                    owner.setEnableOptIn(false)
                    if (owner.mOptInNotificationCheckBox!!.isChecked()) {
                        owner.sendAnalyticsClick("APPSTORE_profile_check_on", 0, null)
                    } else {
                        owner.sendAnalyticsClick("APPSTORE_profile_check_off", 0, null)
                    }
                    owner.mAgent.checkLogin(LoginCheckCallback(this, NOTICE_PROFILE_CHECK_BOX))
                }
            }
            else -> {
                // The push checkbox is greyed to alpha 0.3 while handled and restored to full
                // alpha right after the dialog is requested. Checked and unchecked differ only in
                // the event they log.
                owner.mPushOptInCheckbox.isEnabled = false
                owner.mPushOptInCheckbox.alpha = 0.3f
                if (owner.mPushOptInCheckbox.isChecked) {
                    owner.sendAnalyticsClick("APPSTORE_push_check_on", 0, null)
                    PushUtil.showDialog(owner.activity, `PushSettingDialog$PushSettingDialogType`.PUSH_SETTING_DIALOG_CHANGE, NetGameDetailFragmentListener(owner, 2))
                    owner.mPushOptInCheckbox.isEnabled = true
                    owner.mPushOptInCheckbox.alpha = 1.0f
                } else {
                    owner.sendAnalyticsClick("APPSTORE_push_check_off", 0, null)
                    PushUtil.showDialog(owner.activity, `PushSettingDialog$PushSettingDialogType`.PUSH_SETTING_DIALOG_CHANGE, NetGameDetailFragmentListener(owner, 2))
                    owner.mPushOptInCheckbox.isEnabled = true
                    owner.mPushOptInCheckbox.alpha = 1.0f
                }
            }
        }
    }

    /**
     * The exec buttons' work once the login check has passed: 1 starts the installed game, 2
     * pre-registers it (after the profile's automatic registration), 3 downloads it and 4 its
     * update.
     */
    private fun netGameTask(task: Int) = Runnable {
        // appInfo is read when the task runs, not when it is built, so it must still be set at
        // that point.
        val appInfo = owner.appInfo!!
        when (task) {
            1 -> {
                val intent = owner.requireActivity().packageManager.getLaunchIntentForPackage(appInfo.packageName)
                // A package with no launch intent shows a message instead of starting anything.
                if (intent != null) owner.startActivity(intent) else owner.showMsg(null)
            }
            2 -> ProfileRegistrationUtil.profileAutoRegister(owner.context, owner.mAgent, owner)
            else -> owner.doDownload(appInfo.downloadUrl)
        }
    }

    companion object {

        /**
         * Passed to LoginCheckCallback to mark which checkbox asked for the login check.
         */
        private val NOTICE_PROFILE_CHECK_BOX = 8

        private val OPT_IN_CHECK_BOX = 7
    }
}
