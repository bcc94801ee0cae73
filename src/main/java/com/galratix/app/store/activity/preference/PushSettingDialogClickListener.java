/*
 * One listener class serves both buttons of the push dialog; buttonType is fixed at construction,
 * so each button needs its own instance, and the click's which argument is ignored.
 */
package com.galratix.app.store.activity.preference;

import android.content.DialogInterface;

import com.galratix.app.store.util.PushUtil;

/**
 * Shared handler for both buttons of the push dialog. buttonType picks the action.
 */
public final class PushSettingDialogClickListener implements DialogInterface.OnClickListener {
    // 0: open the system push settings, otherwise: reapply and redisplay the push state
    public final int buttonType;
    public final SettingActivity activity;

    public PushSettingDialogClickListener(SettingActivity activity, int buttonType) {
        this.buttonType = buttonType;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (buttonType) {
            // Only opens the system push settings; the checkbox is not redrawn here.
            case 0:
                PushUtil.openSystemPushSettings(activity);
                return;
            // Every value other than 0, not just 1, takes this branch.
            default:
                PushUtil.applyPushEnable(activity);
                activity.initPush();
                return;
        }
    }
}
