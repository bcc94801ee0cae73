/*
 * Click listener for dialog buttons that only close: classIds 0 and 2 dismiss the dialog
 * explicitly, while 1 and any other id return without acting.
 */
package com.galratix.app.store.base

import android.content.DialogInterface

class DialogDismissListener(private val classId: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (classId) {
            0 -> dialog.dismiss()
            1 -> return
            2 -> dialog.dismiss()
            else -> return
        }
    }

    private fun onClickSettingActivity6(dialog: DialogInterface, which: Int) {}

    private fun onClickPreRegistrationDialog1(dialog: DialogInterface, which: Int) {}

    private fun onClickDmmPlayerInstallDialog1(dialog: DialogInterface, which: Int) {}
}
