package com.galratix.app.passcode;

/**
 * Receives what is entered on a PassCodeView.
 */
public interface PassCodeCallBack {
    /**
     * Called when the fourth digit has been entered.
     */
    void onPassCodeInputCompletion(String passcode);

    void onCancelPassCodeInput();
}
