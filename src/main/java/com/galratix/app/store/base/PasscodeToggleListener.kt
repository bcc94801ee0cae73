/*
 * Applies a passcode on/off choice from a dialog: picking the current item does nothing, otherwise
 * isPasscodeConfigured becomes true when the stored UsePassLock is 0 and false otherwise.
 * LoadPasscodeTask then reports to a new BaseActivityListener, which opens the passcode settings
 * screen or saves the off state.
 */
package com.galratix.app.store.base

import android.content.DialogInterface
import android.content.SharedPreferences
import com.galratix.app.passcode.LoadPasscodeTask

class PasscodeToggleListener(private val host: DrawerClickListener, private val currentValue: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (which == currentValue) {
            return
        }
        val isPassLock = (host.activity.passcodeLibrary.passCodePref as SharedPreferences).getInt("UsePassLock", 0) == 0
        val activity = host.activity
        activity.passcodeLibrary.isPasscodeConfigured = isPassLock
        LoadPasscodeTask(activity, BaseActivityListener(activity)).execute()
        dialog.dismiss()
    }
}
