/*
 * Routes the answers from the splash push dialogs back into SplashActivity's push flow. A positive
 * click on the confirmation dialog (0) only sets isWaitingSystemPushSettings, leaving onResume to
 * continue; any other positive click continues at once. A negative click continues the flow only
 * for the confirmation dialog, and does nothing for 1 and 2.
 */
package com.galratix.app.store.activity;

import com.galratix.app.store.fragment.dialog.PushSettingDialog$PushSettingDialogListener;

public final class SplashPushDialogListener implements PushSettingDialog$PushSettingDialogListener {

    // 0: confirmation dialog, 1: info dialog, 2: update-enable dialog
    public final int classId;
    public final SplashActivity owner;

    public SplashPushDialogListener(SplashActivity owner, int classId) {
        this.classId = classId;
        this.owner = owner;
    }

    @Override
    public final void onPositiveClicked() {
        switch(this.classId) {
            case 0:
                this.owner.isWaitingSystemPushSettings = true;
                return;
            case 1:
                this.owner.goNextActionAfterCheckPushFlow();
                return;
            default:
                this.owner.goNextActionAfterCheckPushFlow();
                return;
        }
    }

    @Override
    public final void onNegativeClicked() {
        switch(this.classId) {
            case 0:
                this.owner.goNextActionAfterCheckPushFlow();
                break;
            default:
                break;
        }
    }
}
