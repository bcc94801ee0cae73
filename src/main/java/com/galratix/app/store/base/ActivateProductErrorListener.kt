/*
 * Handles a failed activation request sent from the product dialog. It first dismisses the
 * progress dialog, then reports the failure through showActivateProductError with the code and
 * download choice. A null error produces no report.
 */
package com.galratix.app.store.base

import com.galratix.app.store.entity.connection.ActivateProductInfoEntity
import com.android.volley.NetworkResponse
import com.android.volley.Response
import com.android.volley.VolleyError

internal class ActivateProductErrorListener(
    private val activity: BaseActivity,
    private val data: ActivateProductInfoEntity.Data,
    private val activateCode: String,
    private val isDownloadNow: Boolean
): Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError?) {
        activity.dismissActivationProgressDialog()
        if (error != null) {
            val networkResponse: NetworkResponse? = error.networkResponse
            // Type 1 with status 0 marks a failure with no HTTP response; type 2 passes the HTTP
            // status, so a 500 reply gives showActivateProductError(2, false, 500, ...).
            when {
                // NetworkResponseが無い場合はネットワークエラー
                networkResponse == null ->
                    activity.showActivateProductError(1, false,
                        0, activateCode, isDownloadNow, data)
                // HTTPステータスコード付きのエラー
                else -> {
                    activity.showActivateProductError(2, false,
                        networkResponse.statusCode, activateCode, isDownloadNow, data)
                }
            }
        }
    }
}
