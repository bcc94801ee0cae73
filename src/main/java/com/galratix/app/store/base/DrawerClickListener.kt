/*
 * Routes clicks from the header menu button, the footer tabs and the navigation drawer entries
 * through a single listener class, where the classId fixed at construction picks the branch that
 * onClick runs. Every branch reads shared state from the BaseActivity it holds, such as isR18,
 * mFooter, productType and mAuthAgent, and most log a click event before acting. They then start
 * an activity, open a browser page, show a dialog or start the login or register flow. isR18 picks
 * one of two host variants for each page and is passed as extrakeyIsAdult in intents. Footer
 * branches treat mFooter.mCurrent as the selected tab, and most drawer branches finish with
 * closeDrawer.
 */
package com.galratix.app.store.base

import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.galratix.app.passcode.PassCodeLibrary
import com.galratix.app.store.R
import com.galratix.app.store.activity.GameListActivity
import com.galratix.app.store.activity.MainActivity
import com.galratix.app.store.activity.MyAppActivity
import com.galratix.app.store.activity.preference.SettingActivity
import com.galratix.app.store.analytics.FirebaseEvent
import com.galratix.app.store.auth.AuthAgent
import com.galratix.app.store.fragment.dialog.FanzaDisplayConfirmSettingDialog
import com.galratix.app.store.util.DmmPointUtil
import com.galratix.app.store.util.UserAccountUtil
import com.galratix.app.store.view.AnalyticsSettingMap

/**
 * classId should be one of the companion constants; any other value, such as 29 or a negative
 * number, falls through to the else branch and opens the request form page.
 */
class DrawerClickListener(
    val activity: BaseActivity,
    private val classId: Int,
) : View.OnClickListener {
    /**
     * view is used only by the theme and screen lock branches, for their dialog context and the
     * theme SharedPreferences; every other branch works through activity alone.
     */
    override fun onClick(view: View) {
        when (classId) {
            CLASS_ID_NAV_OPEN -> {
                activity.sendHeaderClickEvent("APPSTORE_head_menu_click")
                FirebaseEvent.sendScreen(
                    "drawer",
                    FirebaseEvent.getSiteType(activity.isR18),
                    "",
                    "",
                    "",
                    "",
                    null,
                )
                // Account and point data are reloaded only for a logged-in user; the recent-game
                // button visibility is set before openDrawer, so the drawer opens already showing
                // it.
                if (AuthAgent.isLoggedIn()) {
                    activity.loadUserAccount()
                    activity.loadPointInfo()
                }
                activity.setNavigationRecentGameButtonVisibility()
                activity.mDrawerLayout.openDrawer(activity.mNavigationView)
            }
            CLASS_ID_NAV_FANZADISPLAYCONFIRMSETTING -> {
                activity.sendDrawerClickEvent(
                    "APPSTORE_drawer_change_dispfanza_click",
                    null
                )
                // The drawer is closed before the dialog is shown, so the dialog does not appear
                // on top of the open drawer.
                activity.closeDrawer()
                val dialog = FanzaDisplayConfirmSettingDialog()
                // The observer is registered before show, so it is in place for the whole dialog
                // lifecycle; once the dialog is destroyed, updateFanzaDisplayConfirmationValue
                // runs exactly once.
                dialog.lifecycle.addObserver(object : LifecycleEventObserver {
                    override fun onStateChanged(
                        source: LifecycleOwner,
                        event: Lifecycle.Event
                    ) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            activity.updateFanzaDisplayConfirmationValue()
                            // Removing the observer inside its own callback keeps a later
                            // lifecycle event on the same dialog from running the update again.
                            dialog.lifecycle.removeObserver(this)
                        }
                    }
                })
                dialog.show(activity.supportFragmentManager, null)
            }
            // When mFooter is null the whole branch is skipped, click event included. Unlike the
            // other tabs there is no mCurrent check, so tapping Home while it is already selected
            // still starts MainActivity.
            CLASS_ID_FOO_HOME -> if (activity.mFooter != null) {
                activity.mFooter!!.setCurrent(1)
                activity.sendFooterClickEvent(
                    "APPSTORE_footer_top_click", activity.productType
                )
                val intent = Intent(activity.applicationContext, MainActivity::class.java)
                intent.putExtra("extrakeyIsAdult", activity.isR18)
                intent.putExtra("extrakeyIsByHeader", true)
                activity.startActivity(intent)
            }
            CLASS_ID_FOO_POINT -> {
                // The click event is sent before the selected-tab check, so a tap on the already
                // selected point tab (mCurrent 4) is still logged but does nothing else.
                activity.sendFooterClickEvent(
                    "APPSTORE_footer_point_click",
                    activity.productType
                )
                if (activity.mFooter != null) {
                    if (activity.mFooter!!.mCurrent == 4) {
                        return
                    }
                    // The tab is marked as selected before login is known to succeed, so a guest
                    // who cancels login is left with tab 4 selected.
                    activity.mFooter!!.setCurrent(4)
                    // A logged-in user goes straight to getGamesId; a guest goes through login
                    // first, and mBeforePointGetLoginListener receives the result.
                    if (AuthAgent.isLoggedIn()) {
                        activity.getGamesId()
                    } else {
                        // 未ログインの場合はログインをしてからポイント付与
                        AuthAgent.startLoginActivity(
                            activity, activity.mBeforePointGetLoginListener,
                            false
                        )
                    }
                }
            }
            CLASS_ID_FOO_LOGIN -> {
                activity.sendFooterClickEvent(
                    "APPSTORE_footer_login_click",
                    null
                )
                AuthAgent.startLoginActivity(activity, activity.mLoginListener, false)
            }
            // Starts the same register flow as CLASS_ID_NAV_REGISTER, but logs a footer event with
            // no parameter map.
            CLASS_ID_FOO_REGISTER -> {
                activity.sendFooterClickEvent(
                    "APPSTORE_footer_register_click",
                    null
                )
                FirebaseEvent.create("sign_up").send()
                AuthAgent.startRegisterActivity(activity, activity.mRegistListener)
                activity.closeDrawer()
            }
            CLASS_ID_FOO_NEWLIST -> {
                // The logged event name depends on the login state, while the navigation below is
                // the same either way.
                activity.sendFooterClickEvent(
                    if (AuthAgent.isLoggedIn()) "APPSTORE_footer_new_click" else "APPSTORE_footer_gamelist_click",
                    activity.productType
                )
                if (activity.mFooter != null) {
                    if (activity.mFooter!!.mCurrent == 2) {
                        return
                    }
                    activity.mFooter!!.setCurrent(2)
                    // The new list (mCurrent 2) and ranking (mCurrent 3) tabs open
                    // GameListActivity with activity_type 5; they differ in articleWord, in which
                    // (1 here, 0 for ranking) and in the isRankingList flag, which only the
                    // ranking tab sets.
                    val intent = Intent(activity.applicationContext, GameListActivity::class.java)
                    intent.putExtra("extrakeyIsAdult", activity.isR18)
                    intent.putExtra("activity_type", 5)
                    intent.putExtra("articleWord", activity.getString(R.string.newcomer_game))
                    intent.putExtra("which", 1)
                    intent.putExtra("device", "android_app")
                    intent.putExtra(
                        "tab_idx",
                        activity.mTabIndex
                    )
                    activity.startActivity(intent)
                }
            }
            CLASS_ID_FOO_RANKING -> {
                activity.sendFooterClickEvent(
                    "APPSTORE_footer_ranking_click",
                    activity.productType
                )
                if (activity.mFooter != null) {
                    if (activity.mFooter!!.mCurrent == 3) {
                        return
                    }
                    activity.mFooter!!.setCurrent(3)
                    val intent = Intent(activity.applicationContext, GameListActivity::class.java)
                    intent.putExtra("extrakeyIsAdult", activity.isR18)
                    intent.putExtra("activity_type", 5)
                    intent.putExtra("articleWord", activity.getString(R.string.ranking_game))
                    intent.putExtra("which", 0)
                    intent.putExtra("device", "android_app")
                    intent.putExtra("isRankingList", true)
                    intent.putExtra(
                        "tab_idx",
                        activity.mTabIndex
                    )
                    activity.startActivity(intent)
                }
            }
            CLASS_ID_FOO_MYLIST -> {
                activity.sendFooterClickEvent(
                    "APPSTORE_footer_mygame_click", null
                )
                // Tab value 7 marks the my-games screen; CLASS_ID_NAV_MYLIST checks the same
                // value, so the footer and the drawer agree on when that screen is already
                // showing.
                if (activity.mFooter != null) {
                    if (activity.mFooter!!.mCurrent == 7) {
                        return
                    }
                    activity.mFooter!!.setCurrent(7)
                    val intent = Intent(activity, MyAppActivity::class.java)
                    intent.putExtra("extrakeyIsAdult", activity.isR18)
                    activity.startActivity(intent)
                }
            }
            CLASS_ID_NAV_REGISTER -> {
                // Unlike the footer register entry, this one logs the event with a register_type
                // of nonmember in its parameter map.
                val vMap: AnalyticsSettingMap = AnalyticsSettingMap()
                vMap.put("register_type", "nonmember")
                activity.sendDrawerClickEvent(
                    "register",
                    vMap
                )
                FirebaseEvent.create("sign_up").send()
                AuthAgent.startRegisterActivity(activity, activity.mRegistListener)
                activity.closeDrawer()
            }
            CLASS_ID_NAV_LOGIN -> {
                activity.sendDrawerClickEvent(
                    "login",
                    null
                )
                AuthAgent.startLoginActivity(activity, activity.mLoginListener, false)
                activity.closeDrawer()
            }
            CLASS_ID_NAV_LOGOUT -> {
                activity.sendDrawerClickEvent(
                    "logout",
                    null
                )
                // Order matters here: the drawer closes, the session is logged out, then the
                // drawer switches to its logged-out layout and the header refreshes to match.
                // mAuthAgent must be non-null, otherwise !! throws.
                activity.closeDrawer()
                activity.mAuthAgent!!.logout(true)
                activity.setNavigationSwitchLoggedIn(false)
                activity.loginHeaderRefresh()
            }
            CLASS_ID_NAV_LOGINCHECK -> {
                // Gives three states: null when no account entity is loaded, true when the loaded
                // entity has a nickname, and false when it does not. Only the null case stops
                // early.
                val isRegister: Boolean? =
                    if (UserAccountUtil.entity == null) null else UserAccountUtil.entity!!.nickname != null
                if (isRegister == null) {
                    activity.closeDrawer()
                    return
                }
                // 既に利用されている値を削除
                UserAccountUtil.entity = null
                // Because the entity is cleared just above, a second tap before the account is
                // loaded again reaches the null case and only closes the drawer.
                if (isRegister) {
                    activity.sendDrawerClickEvent(
                        "APPSTORE_drawer_name_click", null
                    )
                    // %1$s takes one of two domain suffixes chosen by isR18, which gives the
                    // profile page its host.
                    activity.openInBrowser(String.format(
                        "https://personal.games.storefront.%1\$s.example/profile/items/",
                        if (activity.isR18) "co.jp" else "com"
                    ))
                    activity.closeDrawer()
                } else {
                    activity.sendDrawerClickEvent(
                        "APPSTORE_drawer_profile_regist_click", null
                    )
                    // ProfileRegisterSessionCallback with request code -1 is called back by
                    // publishDmmSessionId; on success it posts BaseActivityRunnable code 2 to the
                    // UI thread.
                    activity.mAuthAgent!!.publishDmmSessionId(
                        ProfileRegisterSessionCallback(activity, -1), null
                    )
                    activity.closeDrawer()
                }
            }
            CLASS_ID_NAV_POINTINFO -> {
                activity.sendDrawerClickEvent(
                    "APPSTORE_drawer_point_info_click", null
                )
                activity.openInBrowser(
                    if (activity.isR18) "https://www.storefront.co.jp.example/my/-/point/" else "https://www.storefront.com.example/my/-/point/"
                )
                activity.closeDrawer()
                // The point cache is cleared after the point page is opened. CLASS_ID_NAV_POINT
                // does the same after opening the purchase page.
                DmmPointUtil.getInstance(activity.mContext).clearCache()
            }
            CLASS_ID_NAV_POINT -> {
                activity.sendDrawerClickEvent(
                    "point", null
                )
                activity.openInBrowser(
                    if (activity.isR18) "https://point.storefront.co.jp.example/choice/pay?basket_service_type=gamestore" else "https://point.storefront.com.example/choice/pay?basket_service_type=gamestore"
                )
                activity.closeDrawer()
                DmmPointUtil.getInstance(activity.mContext).clearCache()
            }
            CLASS_ID_NAV_MYLIST -> {
                activity.sendDrawerClickEvent(
                    "APPSTORE_drawer_mygame_click",
                    null
                )
                // When mFooter already shows tab 7, only the drawer closes; a missing footer does
                // not block the launch, unlike the footer's own my-games tab.
                if (activity.mFooter != null && activity.mFooter!!.mCurrent == 7) {
                    activity.closeDrawer()
                    return
                }
                val intent = Intent(activity, MyAppActivity::class.java)
                intent.putExtra("extrakeyIsAdult", activity.isR18)
                activity.startActivity(intent)
                activity.closeDrawer()
            }
            CLASS_ID_NAV_RANK -> {
                activity.sendDrawerClickEvent(
                    "APPSTORE_drawer_rank_click", null
                )
                // %s is filled with an empty string, so the host has no prefix. For example, with
                // isR18 false the result is the com host's gamesrank page.
                activity.openInBrowser(
                    String.format(
                        if (activity.isR18) "https://%sgames.storefront.co.jp.example/gamesrank" else "https://%sgames.storefront.com.example/gamesrank",
                        ""
                    )
                )
                activity.closeDrawer()
            }
            CLASS_ID_NAV_MYCOMM -> {
                activity.sendDrawerClickEvent(
                    "APPSTORE_drawer_mycommunity_click",
                    null
                )
                activity.openInBrowser(
                    if (activity.isR18) "https://www.storefront.co.jp.example/netgame/community/" else "https://www.storefront.com.example/netgame/community/"
                )
                activity.closeDrawer()
            }
            CLASS_ID_NAV_CHECK -> {
                // The drawer closes first so that it also closes on the early return; the click
                // event is logged only when the recent list is not already showing.
                activity.closeDrawer()
                if (activity.isShowingRecentFragment) {
                    return
                }
                activity.sendDrawerClickEvent(
                    "APPSTORE_drawer_checked_game_click", null
                )
                // activity_type 10 here, against 5 for the footer lists, with no other extras
                // besides extrakeyIsAdult.
                val intent = Intent(activity, GameListActivity::class.java)
                intent.putExtra("extrakeyIsAdult", activity.isR18)
                intent.putExtra("activity_type", 10)
                activity.startActivity(intent)
            }
            CLASS_ID_NAV_SETTING -> {
                activity.sendDrawerClickEvent(
                    "APPSTORE_drawer_setting_click", null
                )
                activity.startActivity(
                    Intent(
                        activity.applicationContext,
                        SettingActivity::class.java
                    )
                )
                activity.closeDrawer()
            }
            CLASS_ID_NAV_CHANGETHEME -> {
                activity.sendDrawerClickEvent(
                    "APPSTORE_drawer_change_theme_click",
                    null
                )
                // Mode 0 is Context.MODE_PRIVATE. With no stored theme the default of 0 checks the
                // first item, the system theme option.
                val sharedPreferences:SharedPreferences =
                    view.context.getSharedPreferences("setting", 0)
                val currentTheme: Int = sharedPreferences.getInt(
                    "key_theme_mode",
                    0
                )
                // Item order must match the stored values: index 0 system, 1 light, 2 dark,
                // because the stored int is passed directly as the checked index.
                val items: Array<String> = arrayOf(
                    activity.mContext.getString(R.string.theme_mode_system),
                    activity.mContext.getString(R.string.theme_mode_light),
                    activity.mContext.getString(R.string.theme_mode_dark)
                )
                val dialogBuilder = AlertDialog.Builder(view.context)
                // single-choice list with the stored theme checked.
                // A stored value outside 0..2 would leave no item, or a wrong item, checked.
                dialogBuilder.setSingleChoiceItems(items, currentTheme, DialogActionListener(0, this, sharedPreferences))
                dialogBuilder.setNegativeButton(R.string.cancel, DialogDismissListener(0))
                dialogBuilder.show()
                activity.closeDrawer()
            }
            CLASS_ID_NAV_SETTING_LOCK -> {
                activity.sendDrawerClickEvent(
                    "APPSTORE_drawer_setting_lock_click",
                    null
                )
                // A new PassCodeLibrary is created and stored on the activity each time this entry
                // is tapped.
                activity.passcodeLibrary = PassCodeLibrary(activity.mContext)
                // passCodePref must really be a SharedPreferences, otherwise the cast throws
                // ClassCastException. A missing UsePassLock value reads as 0 and checks the off
                // item.
                val passcodeConfig: Int =
                    (activity.passcodeLibrary!!.passCodePref as SharedPreferences).getInt("UsePassLock", 0)
                // Index 0 is off and 1 is on, matching the stored UsePassLock value, which is used
                // as the checked index.
                val items: Array<String> = arrayOf(
                    activity.mContext.getString(R.string.navigation_drawer_app_screen_lock_off),
                    activity.mContext.getString(R.string.navigation_drawer_app_screen_lock_on)
                )
                val dialogBuilder = AlertDialog.Builder(view.context)
                // PasscodeToggleListener gets this listener and the value read above;
                // DialogDismissListener gets 2 here, against 0 in the theme dialog.
                dialogBuilder.setSingleChoiceItems(items, passcodeConfig, PasscodeToggleListener(this, passcodeConfig))
                dialogBuilder.setNegativeButton(R.string.cancel, DialogDismissListener(2))
                dialogBuilder.show()
                activity.closeDrawer()
            }
            CLASS_ID_NAV_CODEREDEMPTION -> {
                activity.sendDrawerClickEvent(
                    "APPSTORE_drawer_code_click",
                    null
                )
                activity.closeDrawer()
                // The drawer closes before the login check starts, and LoginCheckCallback with
                // code 0 carries on from the result; mAuthAgent must be non-null.
                activity.mAuthAgent!!.checkLogin(activity, LoginCheckCallback(
                    this, 0
                ), false)
            }
            CLASS_ID_NAV_HELP -> {
                activity.sendDrawerClickEvent(
                    "APPSTORE_drawer_help_click", null
                )
                // Toggles the help and policy section: from the start state it runs to the end,
                // and from any other state back to the start. The drawer stays open here.
                if (activity.mHelpAndPolicyMotionLayout.getCurrentState() == R.id.start) {
                    activity.mHelpAndPolicyMotionLayout.transitionToEnd()
                } else {
                    activity.mHelpAndPolicyMotionLayout.transitionToStart()
                }
            }
            CLASS_ID_NAV_POLICY_LAW -> {
                activity.sendDrawerClickEvent(
                    "APPSTORE_drawer_law_link_click",
                    null
                )
                activity.openInBrowser(
                    if (activity.isR18) "https://terms.storefront.co.jp.example/commerce_games/" else "https://terms.storefront.com.example/commerce_games/"
                )
                activity.closeDrawer()
            }
            CLASS_ID_NAV_POLICY_INQUIRY -> {
                activity.sendDrawerClickEvent(
                    "APPSTORE_drawer_inquiry_click",
                    null
                )
                // Both variants point at the same page; the adult variant adds the disable_cids
                // query parameter.
                activity.openInBrowser(if (activity.isR18) "https://supportbot-admin.userlocal.jp/pages/SUPPORT_PAGE_ID?disable_cids=30" else "https://supportbot-admin.userlocal.jp/pages/SUPPORT_PAGE_ID")
                activity.closeDrawer()
            }
            CLASS_ID_NAV_POLICY_GUIDE -> {
                activity.sendDrawerClickEvent(
                    "APPSTORE_drawer_guide_click",
                    null
                )
                activity.openInBrowser(
                    if (activity.isR18) "https://support.storefront.co.jp.example/appstore" else "https://support.storefront.com.example/appstore"
                )
                activity.closeDrawer()
            }
            CLASS_ID_NAV_POLICY_GENERAL_ON -> {
                // This id and CLASS_ID_NAV_POLICY_GENERAL_OFF log the same event and both call
                // switchGeneralOrAdult with 0, so the two behave the same.
                activity.sendDrawerClickEvent(
                    "APPSTORE_drawer_change_domain_click",
                    null
                )
                activity.switchGeneralOrAdult(
                    0
                )
                activity.closeDrawer()
            }
            CLASS_ID_NAV_POLICY_GENERAL_OFF -> {
                activity.sendDrawerClickEvent(
                    "APPSTORE_drawer_change_domain_click",
                    null
                )
                activity.switchGeneralOrAdult(
                    0
                )
                activity.closeDrawer()
            }
            else -> {
                // Reached by CLASS_ID_NAV_OPEN's neighbours' gaps too: any classId not matched
                // above, including values outside 0..28, logs the request banner event and opens
                // the request form.
                activity.sendDrawerClickEvent(
                    "APPSTORE_drawer_request_bnr_click",
                    null
                )
                activity.openInBrowser(
                    "https://supportbot-admin.userlocal.jp/pages/REQUEST_FORM_ID/form?lg_id=store"
                )
                activity.closeDrawer()
            }
        }
    }

    /**
     * Ids 0 and 1 are top controls, 2 to 8 footer tabs and 9 to 28 drawer entries. Each must stay
     * unique, since when runs only the first matching branch.
     */
    companion object {
        // top
        private const val CLASS_ID_NAV_OPEN: Int = 0
        private const val CLASS_ID_NAV_FANZADISPLAYCONFIRMSETTING: Int = 1

        // footer tap
        private const val CLASS_ID_FOO_HOME: Int = 2
        private const val CLASS_ID_FOO_POINT: Int = 3
        private const val CLASS_ID_FOO_LOGIN: Int = 4
        private const val CLASS_ID_FOO_REGISTER: Int = 5
        private const val CLASS_ID_FOO_NEWLIST: Int = 6
        private const val CLASS_ID_FOO_RANKING: Int = 7
        private const val CLASS_ID_FOO_MYLIST: Int = 8

        // drawer
        private const val CLASS_ID_NAV_REGISTER: Int = 9
        private const val CLASS_ID_NAV_LOGIN: Int = 10
        private const val CLASS_ID_NAV_LOGOUT: Int = 11
        private const val CLASS_ID_NAV_LOGINCHECK: Int = 12
        private const val CLASS_ID_NAV_POINTINFO: Int = 13
        private const val CLASS_ID_NAV_POINT: Int = 14
        private const val CLASS_ID_NAV_MYLIST: Int = 15
        private const val CLASS_ID_NAV_RANK: Int = 16
        private const val CLASS_ID_NAV_MYCOMM: Int = 17
        private const val CLASS_ID_NAV_CHECK: Int = 18
        private const val CLASS_ID_NAV_SETTING: Int = 19
        private const val CLASS_ID_NAV_CHANGETHEME: Int = 20
        private const val CLASS_ID_NAV_SETTING_LOCK: Int = 21
        private const val CLASS_ID_NAV_CODEREDEMPTION: Int = 22
        private const val CLASS_ID_NAV_HELP: Int = 23
        private const val CLASS_ID_NAV_POLICY_INQUIRY: Int = 24
        private const val CLASS_ID_NAV_POLICY_GUIDE: Int = 25
        private const val CLASS_ID_NAV_POLICY_LAW: Int = 26
        private const val CLASS_ID_NAV_POLICY_GENERAL_ON: Int = 27
        private const val CLASS_ID_NAV_POLICY_GENERAL_OFF: Int = 28
    }
}
