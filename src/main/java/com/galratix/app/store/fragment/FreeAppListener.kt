/*
 * Handles two kinds of result for the net game detail fragment: DownloadRequest callbacks and the
 * free app info reply from the store web API. Both download callbacks first stop the fragment's
 * observer from monitoring the request's file, then either hide the download area or start the
 * install. A usable reply stores the app info and a new ApplicationNetGameUtil on the fragment and
 * saves it as recent data. With an activity attached, it then refreshes the activity's chrome when
 * needed, sends analytics and shows the success view.
 */
package com.galratix.app.store.fragment

import android.app.Activity
import android.content.Intent
import com.galratix.app.store.R
import com.galratix.app.store.base.BaseActivity
import com.galratix.app.store.connection.storewebapi.StoreWebApiError
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener
import com.galratix.app.store.analytics.FirebaseEvent
import com.galratix.app.store.util.CommonUtil
import com.galratix.app.store.database.DBHelper
import com.galratix.app.store.download.DownloadRequest
import com.galratix.app.store.entity.connection.GetFreeAppEntity
import com.galratix.app.store.util.ApplicationNetGameUtil
import androidx.fragment.app.FragmentActivity

// Handles the download result and the free app info response for the detail screen.
class FreeAppListener(private val owner: NetGameDetailFragment, private val appId: String?) : DownloadRequest.DownloadRequestListener, StoreWebApiListener<Any> {

    /**
     * Hides the download area, stops monitoring this request's file and shows a message built from
     * appId. mObserver must be set or the !! throws.
     */
    override fun downloadFailed(arg0: DownloadRequest) {
        owner.showDownloadArea(false)
        owner.mObserver!!.removeMonitorFile(arg0.id)
        owner.showMsg(appId)
    }

    /**
     * Monitoring of the request's file stops before doInstall runs.
     */
    override fun downloadSuccess(arg0: DownloadRequest) {
        owner.mObserver!!.removeMonitorFile(arg0.id)
        owner.doInstall()
    }

    override fun onErrorResponse(error: StoreWebApiError) {
        // Any API error first removes this app from recent data. Code 50000 then shows the
        // no-exist message and finishes the activity; any other code hides the progress dialog and
        // shows the fail view.
        DBHelper.sInstance.deleteRecentData(appId, null)
        if (error.mErrorCode == 50000) {
            owner.showMsg(owner.activity!!.resources.getString(R.string.detail_msg_no_exist))
            owner.activity!!.finish()
        } else {
            owner.dismissProgressDialog()
            owner.setFailView("通信エラー")
        }
    }

    override fun onResponse(response: Any) {
        val appInfo = (response as GetFreeAppEntity).freeAppInfo
        // A reply with no app info, or with an empty appId, takes the same fail path as a
        // communication error.
        if (appInfo == null || CommonUtil.isEmpty(appInfo.appId)) {
            owner.dismissProgressDialog()
            owner.setFailView("通信エラー")
        } else {
            owner.appInfo = appInfo
            // Touches the shared shortcut creator so it is set up before use.
            ApplicationNetGameUtil.sShortcutCreator
            val activity: FragmentActivity? = owner.activity
            val entity = owner.appInfo
            val appUtil = ApplicationNetGameUtil()
            appUtil.context = activity
            appUtil.appInfo = entity
            owner.appUtil = appUtil
            DBHelper.sInstance.pushRecentData(appInfo)
            owner.dismissProgressDialog()
            // If no activity is attached, the chrome refresh, analytics and success view are
            // skipped, although app info and recent data are already stored.
            val currentActivity: Activity? = owner.activity
            if (currentActivity != null) {
                val intent: Intent? = currentActivity.intent
                // Only an activity opened without extras gets its R18 flag, header, footer and nav
                // info refreshed from this app.
                if (intent != null && intent.extras == null) {
                    val baseActivity = currentActivity as BaseActivity
                    baseActivity.setIsR18(owner.appInfo!!.isAdult)
                    baseActivity.headerInit()
                    baseActivity.footerInit()
                    baseActivity.updateNavInfo()
                }

                val screenEvent = FirebaseEvent.createScreen("detail_access")
                screenEvent.setIsAdult(owner.appInfo!!.isAdult)
                screenEvent.setIsPaid(false, false)
                screenEvent.send()
                // An appType of "1" is reported as a browser item; any other type is reported as a
                // free app.
                val itemId = if ("1" == owner.appInfo!!.appType) "browser" else "freeapp"
                val appName = owner.appInfo!!.appName
                val siteType = FirebaseEvent.getSiteType(owner.appInfo!!.isAdult)
                val viewItemEvent = FirebaseEvent.create("view_item")
                viewItemEvent.setString("item_id", itemId)
                viewItemEvent.setString("item_name", appName)
                viewItemEvent.setString("item_category", siteType)
                viewItemEvent.send()
                FirebaseEvent.sendScreen("detail_title", FirebaseEvent.getSiteType(owner.appInfo!!.isAdult),
                        FirebaseEvent.getProductType(owner.appInfo!!.isAndroidApp, false),
                        owner.appInfo!!.appName, owner.appInfo!!.appId, "", null)
                owner.setSuccessView()
            }
        }

    }
}
