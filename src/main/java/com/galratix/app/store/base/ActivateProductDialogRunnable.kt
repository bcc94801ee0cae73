/*
 * Builds and shows the confirmation dialog for activating a product after its info has been
 * fetched, with the product image and name. Its positive button reads the download-now checkbox,
 * shows the progress dialog and sends the activation request. The purchase and error listeners it
 * passes both carry that download choice. It is a Runnable so callers can post it to the UI thread
 * with runOnUiThread.
 */
package com.galratix.app.store.base

import android.content.Context
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.galratix.app.store.R
import com.galratix.app.store.entity.connection.ActivateProductInfoEntity
import com.galratix.app.store.util.CommonUtil
import com.android.volley.toolbox.NetworkImageView

internal class ActivateProductDialogRunnable(
    val activity:BaseActivity,
    private val inflater: LayoutInflater,
    private val context: Context,
    val data: ActivateProductInfoEntity.Data,
    val activateCode: String
) : Runnable {

    override fun run() {
        val preInstallDialogView = inflater.inflate(R.layout.dialog_activate_product, null)
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.dialog_activate_product_title)
        //ProductImage
        preInstallDialogView.findViewById<NetworkImageView>(R.id.activate_product_image)
            .setImageUrl(data.application.imageUrl, CommonUtil.createImageLoader(context))
        //Message
        preInstallDialogView.findViewById<TextView>(R.id.activate_product_confirmation_text).apply {
            text = activity.getString(R.string.dialog_label_activation_code_confirmation, data.application.productName)
            setTextColor(activity.resources.getColor(R.color.base_text_high_emphasis))
        }
        //DownloadNowCheckBox
        val activateButton = preInstallDialogView.findViewById<CheckBox>(R.id.dialog_checkbox_activate_product_download_immediate)
        // View設定
        builder.setView(preInstallDialogView)
        builder.setPositiveButton(R.string.dialog_activate_product_positive_button_label) { dialog, _ ->
            activity.showActivationProgressDialog()
            // The checkbox is read when the button is pressed, not when the dialog is built, so
            // the user's final choice reaches both listeners.
            val isDownloadNow = activateButton.isChecked
            ConnectionManager.activateProduct(
                activateCode,
                data.application.productId,
                ActivateProductPurchaseListener(activity, data, activateCode, isDownloadNow),
                ActivateProductErrorListener(activity, data, activateCode, isDownloadNow))
            // The confirmation dialog closes while the request runs; the progress dialog shown
            // above covers the wait, and each listener dismisses it when a result arrives.
            dialog.dismiss()
        }
        // A null listener means the negative button only closes the dialog, and no request is
        // sent.
        builder.setNegativeButton(R.string.dialog_activate_product_negative_button_label, null)
        builder.create().apply {
            // 画面外の押下で閉じないようにする
            setCanceledOnTouchOutside(false)
            show()
        }
    }
}
