/*
 * A Runnable whose work is chosen by classId, with value holding the object that branch needs. Id
 * 0 flushes a FragmentManager's pending transactions, id 1 opens the mission web page from a
 * LoginListener's activity, and any other id opens a web page for a
 * ProfileRegisterSessionCallback's app id.
 */
package com.galratix.app.store.base

import android.content.Intent
import androidx.fragment.app.FragmentManager
import com.galratix.app.store.activity.WebViewActivity
import com.galratix.app.store.activity.WithNavigateWebViewActivity
import com.galratix.app.store.activity.`WithNavigateWebViewActivity$ACCESS_PAGE`

class BaseActivityRunnable(private val value: Any, private val classId: Int) : Runnable {
    override fun run() {
        when (classId) {
            0 -> {
                // Any exception from flushing is printed and dropped, so the posted task never
                // throws out of run.
                try {
                    val fm = value as FragmentManager
                    fm.executePendingTransactions()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            1 -> {
                val loginListener = value as LoginListener
                val context = loginListener.activity.applicationContext
                val isAdult = loginListener.activity.isR18
                val intentFormActivity = Intent(context, WithNavigateWebViewActivity::class.java)
                intentFormActivity.putExtra("access_page", `WithNavigateWebViewActivity$ACCESS_PAGE`.MISSION_PAGE)
                intentFormActivity.putExtra("extrakeyIsAdult", isAdult)

                val specialAppId: String? = null
                if (!specialAppId.isNullOrEmpty()) {
                    intentFormActivity.putExtra("extrakeyAppId", specialAppId)
                }

                loginListener.activity.startActivity(intentFormActivity)
            }
            else -> {
                // Every classId other than 0 and 1 lands here, so value must then be a
                // ProfileRegisterSessionCallback or the cast throws ClassCastException.
                val baseActivityLaunch = value as ProfileRegisterSessionCallback
                val launchIntent = Intent(baseActivityLaunch.activity, WebViewActivity::class.java)
                launchIntent.putExtra("PAGE", 1)
                launchIntent.putExtra("extrakeyIsAdult", baseActivityLaunch.activity.isR18)
                launchIntent.putExtra("extrakeyAppId", baseActivityLaunch.appId)
                // A requestCode of -1 means no result is expected, so the page opens with plain
                // startActivity; any other value routes the result back to the activity's
                // onActivityResult with that code.
                if (baseActivityLaunch.requestCode != -1) {
                    baseActivityLaunch.activity.startActivityForResult(launchIntent, baseActivityLaunch.requestCode)
                } else {
                    baseActivityLaunch.activity.startActivity(launchIntent)
                }
            }
        }
    }
}
