/*
 * Dialog button handler that ignores which button was pressed and calls connectActivateProductInfo
 * with the activation code when isProductInfo is set, otherwise connectActivateProduct with the
 * data, code and isDownloadNow flag.
 */
package com.galratix.app.store.base

import android.content.DialogInterface
import com.galratix.app.store.entity.connection.ActivateProductInfoEntity

class ActivationDialogClickListener(
    private val activity: BaseActivity,
    private val isProductInfo: Boolean,
    private val activationCode: String?,
    private val data: ActivateProductInfoEntity.Data?,
    private val isDownloadNow: Boolean,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (isProductInfo) {
            activity.connectActivateProductInfo(activationCode)
        } else {
            activity.connectActivateProduct(data, activationCode, isDownloadNow)
        }
    }
}
