package com.galratix.app.store.loginbonus;

/**
 * ログイン報酬のダイアログリスナーインターフェース.
 *
 */
public interface LoginBonusDialogListener {
}
