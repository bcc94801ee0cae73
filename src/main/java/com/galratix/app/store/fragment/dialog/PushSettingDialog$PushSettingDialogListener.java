/*
 * Receives the push setting dialog's positive or negative button press.
 */
package com.galratix.app.store.fragment.dialog;

public interface PushSettingDialog$PushSettingDialogListener {
    void onPositiveClicked();
    void onNegativeClicked();
}
