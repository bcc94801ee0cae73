/*
 * Click listener that dismisses the AlertDialog it was built with. Every classId branch does the
 * same thing, so the id only tags which dialog created the listener and does not change behaviour.
 */
package com.galratix.app.store.fragment.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DialogDismissListener implements View.OnClickListener {
    // identifies the dialog that created this listener
    public final int classId;
    public final AlertDialog dialog;

    public DialogDismissListener(AlertDialog dialog, int classId) {
        this.classId = classId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (classId) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
