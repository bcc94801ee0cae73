/*
 * Callback passed to the guest dialog helpers; every implementation in DmmGuestActivity returns
 * result code 768 and finishes.
 */
package com.galratix.app.store.guest;

/**
 * ゲストダイアログのリスナークラスです。
 *
 */
public interface DmmGuestDialogListener {
    public void onCancel();
}
