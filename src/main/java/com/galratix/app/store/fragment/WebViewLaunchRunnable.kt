/*
 * When run, builds a WebViewActivity intent for the game taken from the CouponLoginCheckListener
 * held as the callback's callBack. classId 0 sets PAGE 1 with AFTER true, and any other value sets
 * PAGE 2; both pass the game's adult flag and appId. The intent starts from the fragment owning
 * the NetGameDetailClickListener stored as that listener's authAgent, so every cast must hold or
 * run throws.
 */
package com.galratix.app.store.fragment

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.galratix.app.store.activity.WebViewActivity
import com.galratix.app.store.auth.CheckLoginCallback
import com.galratix.app.store.entity.connection.StoreGameEntity
import com.galratix.app.store.util.CouponLoginCheckListener

// Opens WebViewActivity for the game held by the callback's connection; classId selects the page.
class WebViewLaunchRunnable(private val callback: CheckLoginCallback, activity: FragmentActivity, private val classId: Int) : Runnable {
    /**
     * Kept as a plain Activity and used only as the intent's context.
     */
    private val activity: Activity = activity

    override fun run() {
        when (classId) {
            0 -> {
                val couponActivityIntent = Intent(activity, WebViewActivity::class.java)
                couponActivityIntent.putExtra("PAGE", 1)
                couponActivityIntent.putExtra("AFTER", true)
                // connection must be a StoreGameEntity, or the cast throws before anything starts.
                val nextEntity = (callback.callBack as CouponLoginCheckListener).connection as StoreGameEntity
                couponActivityIntent.putExtra("extrakeyIsAdult", nextEntity.isAdult)
                couponActivityIntent.putExtra("extrakeyAppId", nextEntity.appId)
                ((callback.callBack as CouponLoginCheckListener).authAgent as NetGameDetailClickListener).owner.startActivity(couponActivityIntent)
            }
            else -> {
                val registIntent = Intent(activity, WebViewActivity::class.java)
                registIntent.putExtra("PAGE", 2)
                val nextEntity = (callback.callBack as CouponLoginCheckListener).connection as StoreGameEntity

                registIntent.putExtra("extrakeyIsAdult", nextEntity.isAdult)
                registIntent.putExtra("extrakeyAppId", nextEntity.appId)

                ((callback.callBack as CouponLoginCheckListener).authAgent as NetGameDetailClickListener).owner.startActivity(registIntent)
            }
        }
    }
}
