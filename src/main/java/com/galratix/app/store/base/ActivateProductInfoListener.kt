/*
 * Receives the result of the product-info lookup for an activation code. On success it posts
 * ActivateProductDialogRunnable to the UI thread to show the confirmation dialog. An error code
 * found in sActivationCodeReInputErrorList instead posts ActivationDialogRunnable with the same
 * code and the flag true. Any other error, or a null response, goes to showActivateProductError as
 * type 3.
 */
package com.galratix.app.store.base

import android.view.LayoutInflater

import com.galratix.app.connection.DmmApiError
import com.galratix.app.connection.DmmListener
import com.galratix.app.store.entity.connection.ActivateProductInfoEntity
import com.galratix.app.store.util.ActivateProductUtil

/**
 * アクティベート商品情報取得のリスナークラス
 */
internal class ActivateProductInfoListener(
    private val activity: BaseActivity,
    private val activateCode: String
): DmmListener<Any?> {

    override fun onErrorResponse(error: DmmApiError) {
        activity.dismissActivationProgressDialog()
        error.mErrorCode.let {
            if (ActivateProductUtil.sActivationCodeReInputErrorList.contains(it)) {
                activity.runOnUiThread(
                    ActivationDialogRunnable(activity, LayoutInflater.from(activity), activity, true, activateCode))
            } else {
                activity.showActivateProductError(3, it, activateCode)
            }
        }
    }

    override fun onResponse(response: Any?) {
        // This is a nullable cast, so a null response passes through and takes the else branch
        // below, which reports code 100.
        val responseEntity = response as ActivateProductInfoEntity?
        activity.dismissActivationProgressDialog()
        if (responseEntity != null) {
            val productData = responseEntity.data
            val inflater = LayoutInflater.from(activity)
            activity.runOnUiThread(
                ActivateProductDialogRunnable(
                    activity,
                    inflater,
                    activity,
                    productData,
                    activateCode
                )
            )
        } else {
            activity.showActivateProductError(3, 100, activateCode)
        }

    }
}
