/*
 * Runs when the push dialog is dismissed without a button. PushUtil applies the push enable state
 * first, then initPush redraws the setting from it, the same two steps as the dialog's non-zero
 * button.
 */
package com.galratix.app.store.activity.preference;

import android.content.DialogInterface;

import com.galratix.app.store.util.PushUtil;

/**
 * Cancel listener for the push dialog: resyncs the checkbox with the actual push state.
 */
public final class PushSettingDialogCancelListener implements DialogInterface.OnCancelListener {
    public final SettingActivity activity;

    public PushSettingDialogCancelListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        PushUtil.applyPushEnable(activity);
        activity.initPush();
    }
}
