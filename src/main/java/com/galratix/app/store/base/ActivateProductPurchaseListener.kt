/*
 * Receives the result of the activation purchase sent from the confirmation dialog. Errors are
 * handled as in the info lookup: codes in sActivationCodeReInputErrorList post
 * ActivationDialogRunnable again, and others report type 3. A successful purchase clears the list
 * cache and opens DetailActivity for the product, passing the download-now choice and marking the
 * launch as coming from activation. An unsuccessful one reports code 100.
 */
package com.galratix.app.store.base

import android.content.Intent
import android.view.LayoutInflater

import com.galratix.app.connection.DmmApiError
import com.galratix.app.connection.DmmListener
import com.galratix.app.store.activity.DetailActivity
import com.galratix.app.store.connection.GetListConnection
import com.galratix.app.store.entity.connection.ActivateProductInfoEntity
import com.galratix.app.store.entity.connection.PurchaseEntity
import com.galratix.app.store.util.ActivateProductUtil

/**
 * アクティベート購入リクエストのリスナークラス
 */
internal class ActivateProductPurchaseListener(
    @JvmField val activity: BaseActivity,
    private val data: ActivateProductInfoEntity.Data,
    private val activateCode: String,
    private val isDownloadNow: Boolean
) : DmmListener<Any?> {

    override fun onErrorResponse(error: DmmApiError) {
        activity.dismissActivationProgressDialog()
        error.mErrorCode.let {
            if (ActivateProductUtil.sActivationCodeReInputErrorList.contains(it)) {
                activity.runOnUiThread(
                    ActivationDialogRunnable(activity, LayoutInflater.from(activity), activity, true, activateCode))
            } else {
                activity.showActivateProductError(3, it, activateCode)
            }
        }    }

    override fun onResponse(response: Any?) {
        // Unlike the info listener, this cast is non-null, so a null response throws here, before
        // the progress dialog is dismissed.
        val purchaseEntity = response as PurchaseEntity
        activity.dismissActivationProgressDialog()
        if (purchaseEntity.data.isSuccess) {
            // 一覧のキャッシュを消去
            GetListConnection.clearCache(activity)
            val contentId = data.application.productId
            val intent = Intent(activity, DetailActivity::class.java)
            intent.putExtra("extrakeyContentId", contentId)
            // The adult flag is set to true for every activated product, whatever the product data
            // holds.
            intent.putExtra("extrakeyIsAdult", true)
            intent.putExtra("extrakeyDownloadNow", isDownloadNow)
            intent.putExtra("extrakeyFrom", "activate")
            activity.startActivity(intent)
        } else {
            activity.showActivateProductError(
                3,
                100, activateCode)
        }
    }
}
