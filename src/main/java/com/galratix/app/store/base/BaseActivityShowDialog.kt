/*
 * Shows a prepared alert dialog in the login listener's activity context when run, usually posted
 * to the UI thread; both classId branches do the same.
 */
package com.galratix.app.store.base

import com.galratix.app.store.util.SimpleAlertDialog

class BaseActivityShowDialog(private val listener: LoginListener, private val alertDialog: SimpleAlertDialog, private val classId: Int) : Runnable {
    override fun run() {
        when (classId) {
            0 -> alertDialog.show(listener.activity.mContext)
            else -> alertDialog.show(listener.activity.mContext)
        }
    }
}
