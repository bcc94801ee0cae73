package com.galratix.app.passcode;

import android.view.View;

/**
 * Handles the digit keys of PassCodeView: index 0..8 types 1..9, index 9 types 0.
 */
public final class DigitClickListener implements View.OnClickListener {
    public final PassCodeView passCodeView;
    public final int index;

    public DigitClickListener(PassCodeView passCodeView, int index) {
        this.passCodeView = passCodeView;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        PassCodeView passCodeView = this.passCodeView;
        // (index + 1) % 10 maps 0..8 to 1..9 and 9 to 0; the digit is appended as text, not added.
        passCodeView.passcode = passCodeView.passcode + ((this.index + 1) % 10);
        // The input area is refreshed before the callback, so it already shows the fourth digit.
        passCodeView.refleshInputArea();
        // The fourth digit completes the entry.
        if (passCodeView.passcode.length() == 4) {
            passCodeView.callback.onPassCodeInputCompletion(passCodeView.passcode);
        }
    }
}
