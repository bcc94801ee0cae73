/*
 * Back-key handler whose behaviour is chosen by classId. For id 0 it dismisses the dialog and
 * finishes the push age check's activity; for any other id it calls goToTop(true) on a
 * display-confirm dialog when the back key is released. Any other key returns false, so the dialog
 * handles it as usual.
 */
package com.galratix.app.store.fragment.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

public final class AgeCheckDialogKeyListener implements DialogInterface.OnKeyListener {

    // 0: AgeCheckDialogForPush, otherwise FanzaDisplayConfirmDialog
    public final int classId;
    public final DialogFragment fragment;

    public AgeCheckDialogKeyListener(DialogFragment dialogFragment, int classId) {
        this.classId = classId;
        this.fragment = dialogFragment;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        switch (this.classId) {
            case 0:
                // 4 is KeyEvent.KEYCODE_BACK.
                if (keyCode != 4) {
                    return false;
                }
                // For id 0 the fragment must be an AgeCheckDialogForPush, or the cast on the next
                // line throws.
                dialogInterface.dismiss();
                ((AgeCheckDialogForPush) fragment).getActivity().finish();
                return true;
            default:
                if (keyCode != 4) {
                    return false;
                }
                // Action 1 is KeyEvent.ACTION_UP, so goToTop runs once per press; the down event
                // returns false.
                if (keyEvent.getAction() == 1) {
                    ((FanzaDisplayConfirmDialog) fragment).goToTop(true);
                    return true;
                }
                return false;
        }
    }
}
