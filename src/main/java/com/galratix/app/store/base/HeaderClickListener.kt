/*
 * Handles header taps for the logo, coupon and notice buttons, with a classId chosen at
 * construction, and treats any other id as the search control. The logo always starts MainActivity
 * marked as opened from the header. Coupon and notice first check whether the activity's mContext
 * is already that screen and return without logging when it is. Otherwise they log the tap and
 * open the list.
 */
package com.galratix.app.store.base

import android.content.Intent
import android.view.View
import com.galratix.app.store.activity.AnnouncementListActivity
import com.galratix.app.store.activity.CouponListActivity
import com.galratix.app.store.activity.MainActivity
import com.galratix.app.store.util.CouponUtil

class HeaderClickListener(
    private val activity: BaseActivity,
    private val classId: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (classId) {
            CLASS_ID_HEAD_LOGO -> {
                activity.sendHeaderClickEvent("APPSTORE_head_logo_click")
                val intent = Intent(activity.applicationContext, MainActivity::class.java)
                intent.putExtra("extrakeyIsAdult", activity.isR18)
                intent.putExtra("extrakeyIsByHeader", true)
                activity.startActivity(intent)
            }

            CLASS_ID_HEAD_COUPON -> {
                if (activity.mContext != null && activity.mContext.javaClass == CouponListActivity::class.java) {
                    return
                }
                activity.sendHeaderClickEvent("APPSTORE_head_coupon_click")
                // The coupon list is opened through CouponUtil with 0 and a null argument, using
                // the activity's context and isR18.
                CouponUtil.openCouponList(0, activity.mContext, null, activity.isR18)
            }

            CLASS_ID_HEAD_NOTICE -> {
                if (activity.mContext != null && activity.mContext.javaClass == AnnouncementListActivity::class.java) {
                    return
                }

                activity.sendHeaderClickEvent("APPSTORE_head_notice_click")

                val annoListIntent: Intent = Intent(
                    activity.mContext,
                    AnnouncementListActivity::class.java
                )
                annoListIntent.putExtra(
                    "extrakeyIsAdult",
                    activity.isR18
                )
                // The intent is started from mContext, which the guard above compared against
                // AnnouncementListActivity.
                activity.mContext.startActivity(annoListIntent)
            }

            else -> {
                // Any classId other than 0, 1 or 2 opens the fullscreen search with an empty query
                // at mScreenLocation, and no click event is logged.
                activity.showSearchFullscreenView(
                    "",
                    activity.mScreenLocation,
                    true
                )
            }
        }
    }

    companion object {
        private const val CLASS_ID_HEAD_LOGO: Int = 0
        private const val CLASS_ID_HEAD_COUPON: Int = 1
        private const val CLASS_ID_HEAD_NOTICE: Int = 2
    }
}
