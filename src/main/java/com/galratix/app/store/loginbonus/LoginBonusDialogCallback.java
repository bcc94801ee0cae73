/*
 * Ties a shown login bonus dialog to its agent and its position in the display list.
 */
package com.galratix.app.store.loginbonus;

public final class LoginBonusDialogCallback implements LoginBonusDialogListener {
    public final LoginBonusAgent owner;
    public final int displayIndex;

    public LoginBonusDialogCallback(LoginBonusAgent agent, int i) {
        owner = agent;
        displayIndex = i;
    }
}
