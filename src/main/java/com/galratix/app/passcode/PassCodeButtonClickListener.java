/*
 * Handles the cancel and delete keys of a PassCodeView, with mode chosen when the view wires its
 * buttons. Cancel forwards to the view's callback. Delete edits the view's passcode string
 * directly and redraws the indicators.
 */
package com.galratix.app.passcode;

import android.view.View;

public final class PassCodeButtonClickListener implements View.OnClickListener {
    // 0: cancel button, 1: delete button
    public final int mode;
    public final PassCodeView passCodeView;

    public PassCodeButtonClickListener(PassCodeView passCodeView, int i) {
        this.mode = i;
        this.passCodeView = passCodeView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.passCodeView.callback.onCancelPassCodeInput();
                return;
            // Any mode other than 0 acts as delete. For example, "123" becomes "12" and two slots
            // stay masked. An empty passcode is left alone.
            default:
                PassCodeView passCodeView = this.passCodeView;
                if (passCodeView.passcode.length() > 0) {
                    String str = passCodeView.passcode;
                    passCodeView.passcode = str.substring(0, str.length() - 1);
                    passCodeView.refleshInputArea();
                    return;
                }
                return;
        }
    }
}
