/*
 * Confirms product activation: a click sends the owner's data and activation code to its activity,
 * together with the download-now check box's current state.
 */
package com.galratix.app.store.base

import android.content.DialogInterface
import android.widget.CheckBox

internal class ConnectActivateClickListener(
    internal val owner: ActivateProductDialogRunnable,
    val downloadNow: CheckBox
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        owner.activity.connectActivateProduct(owner.data, owner.activateCode, downloadNow.isChecked)
    }
}
