/*
 * Handles a button press for several dialogs, with classId picking the dialog and thisRef and
 * prefs carrying its host and one extra value. The type of prefs depends on classId:
 * SharedPreferences, Intent, URL string, EditText, URL string or Context in turn. Each branch
 * casts both arguments without checks. Branches cover the theme choice, posting an intent to
 * MainActivity, opening a notification link, submitting an activation code, opening a browser link
 * and opening the app store.
 */
package com.galratix.app.store.base

import android.app.UiModeManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.Toast
import com.galratix.app.store.R
import com.galratix.app.store.activity.DetailActivity
import com.galratix.app.store.activity.MainActivity
import com.galratix.app.store.activity.preference.SettingActivity
import com.galratix.app.store.fragment.dialog.FanzaDisplayConfirmDialog
import com.galratix.app.store.fragment.dialog.SimpleOpenBrowserDialogFragment
import com.urbanairship.Logger
import com.urbanairship.UAirship
import com.urbanairship.actions.RateAppActivity
import com.urbanairship.util.AppStoreUtils

class DialogActionListener(private val classId: Int, private val thisRef: Any, private val prefs: Any?) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (classId) {
            0 -> {
                // setApplicationNightMode exists only from Android 12 (API 31); below that the
                // click returns at once, so nothing is saved and the dialog stays open.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    return
                }
                val theme: Int
                val baseActivityDialogHost = thisRef as DrawerClickListener
                val manager = baseActivityDialogHost.activity.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
                val editor = (prefs as SharedPreferences).edit()
                // The raw item index is stored and mapped below as 0 auto, 1 light, 2 dark; for
                // example which = 2 stores 2 and selects MODE_NIGHT_YES, so the list order must
                // match this mapping.
                editor.putInt("key_theme_mode", which)
                editor.apply()
                when (which) {
                    2 -> theme = UiModeManager.MODE_NIGHT_YES
                    1 -> theme = UiModeManager.MODE_NIGHT_NO
                    else -> theme = UiModeManager.MODE_NIGHT_AUTO
                }
                baseActivityDialogHost.activity.isPersistR18Status = true
                manager.setApplicationNightMode(theme)
                baseActivityDialogHost.activity.updateScreenThemeValue()
                FanzaDisplayConfirmDialog.setDialogShownStatus(baseActivityDialogHost.activity.applicationContext, true)
                dialog.dismiss()
            }
            1 -> (thisRef as MainActivity).postOnNewIntent(prefs as Intent)
            2 -> {
                val notificationUrl = prefs as String?
                if (!notificationUrl.isNullOrEmpty()) {
                    val uri: Uri = Uri.parse(notificationUrl)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    val settingActivity = thisRef as SettingActivity
                    settingActivity.startActivity(intent)
                    settingActivity.finish()
                }
            }
            3 -> {
                val activateCodeEditText = prefs as EditText
                val activateCodeHost = thisRef as ActivationDialogRunnable
                // Blank means empty after trimming every character at or below a space, so "  "
                // counts as missing; a toast explains this and a fresh activation dialog is posted
                // so the code can be entered again.
                if (activateCodeEditText.text.toString().trim { it <= ' ' } == "") {
                    Toast.makeText(activateCodeHost.owner as BaseActivity, R.string.toast_activate_code_must_input, Toast.LENGTH_SHORT).show()
                    val activity = activateCodeHost.owner as BaseActivity
                    val inflater = LayoutInflater.from(activity)
                    activity.runOnUiThread(ActivationDialogRunnable(activity, inflater, activity, false, null))
                } else {
                    (activateCodeHost.owner as BaseActivity).connectActivateProductInfo(activateCodeEditText.text.toString())
                }
            }
            4 -> {
                val browserFragment = thisRef as SimpleOpenBrowserDialogFragment
                // 詳細画面起動中以外はブラウザ起動しない
                if (browserFragment.activity is DetailActivity) {
                    val uri: Uri = Uri.parse(prefs as String)
                    browserFragment.startActivity(Intent(Intent.ACTION_VIEW, uri))
                }
            }
            else -> {
                // The store intent is built from the Airship runtime platform and config; a
                // missing store or browser app is only logged, and the dialog is cancelled and the
                // activity finished either way.
                val activity = thisRef as RateAppActivity
                try {
                    val airship = UAirship.shared()
                    activity.startActivity(AppStoreUtils.getAppStoreIntent(prefs as Context, airship.runtimeConfig.platform, airship.airshipConfigOptions))
                } catch (e: ActivityNotFoundException) {
                    Logger.error(e, "No web browser available to handle request to open the store link.")
                }
                dialog.cancel()
                activity.finish()
            }
        }
    }
}
