/*
 * Dialog button listener whose behavior is picked by an int given at construction: 0 dismisses the
 * dialog, 1 does nothing, and any other value cancels it.
 */
package app.contact.dialog;

import android.content.DialogInterface;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int variant;

    public DialogButtonListener(int i) {
        this.variant = i;
    }

    private final void onClickIgnored(DialogInterface dialogInterface, int i) {}

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.variant;
        if (i2 == 0) {
            dialogInterface.dismiss();
        } else if (i2 != 1) {
            // Cancel, unlike dismiss, also fires the dialog's cancel listener.
            dialogInterface.cancel();
        }
    }
}
