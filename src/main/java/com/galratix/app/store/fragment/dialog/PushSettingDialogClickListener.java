/*
 * Handles button clicks from several dialogs through one listener, choosing the behaviour by
 * classId and casting target to match. Ids 0 and 1 serve PushSettingDialog's positive and negative
 * buttons, and any other id treats the target as an AccessRestrictionDialogActivity and closes it.
 */
package com.galratix.app.store.fragment.dialog;

import android.content.DialogInterface;

import com.galratix.app.store.activity.AccessRestrictionDialogActivity;
import com.galratix.app.store.util.PushUtil;

public final class PushSettingDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * target must match what classId expects, a PushSettingDialog for 0 and 1 and an
     * AccessRestrictionDialogActivity otherwise, or the cast in onClick throws ClassCastException.
     */
    public final int classId; public final java.lang.Object target;

    public PushSettingDialogClickListener(java.lang.Object target, int classId) { this.classId = classId; this.target = target; }

    @Override public void onClick(DialogInterface dialogInterface, int which) {
        switch (classId) {
            case 0: {
                final PushSettingDialog dialog = (PushSettingDialog) target;
                // Only the confirmation and change variants open the system push settings before
                // the listener is told; the info and update-enable variants just notify it.
                if (dialog.mType == PushSettingDialog$PushSettingDialogType.PUSH_SETTING_DIALOG_CONFIRMATION
                        || dialog.mType == PushSettingDialog$PushSettingDialogType.PUSH_SETTING_DIALOG_CHANGE) {
                    PushUtil.openSystemPushSettings(dialog.getActivity());
                }
                if (dialog.mListener != null) {
                    dialog.mListener.onPositiveClicked();
                }
                return;
            }
            case 1:
                if (((PushSettingDialog) target).mListener != null) {
                    ((PushSettingDialog) target).mListener.onNegativeClicked();
                }
                return;
            default:
                // The restriction dialog is dismissed only if still showing; finishAffinity then
                // finishes this activity and those below it in the same task.
                AccessRestrictionDialogActivity activity = (AccessRestrictionDialogActivity) target;
                if (activity.accessRestrictionAlertDialog != null &&
                        activity.accessRestrictionAlertDialog.isShowing()) {
                    activity.accessRestrictionAlertDialog.dismiss();
                }
                activity.finishAffinity();
        }
    }
}
