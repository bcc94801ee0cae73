/*
 * Wraps LoginBonusDialog in a DialogFragment. On a configuration change it has the dialog rebuild
 * its contents, and on dismiss it reports to the owner through the listener. mLoginBonusInfo and
 * mListener must be assigned before the dialog is created and dismissed, because both are read
 * without null checks.
 */
package com.galratix.app.store.loginbonus;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.galratix.app.store.entity.connection.LoginBonusEntity;

/**
 * ログイン報酬のダイアログフラグメントクラス<br>
 * 画面回転時には表示中のダイアログの内容を再読み込みする。
 *
 */
public final class LoginBonusDialogFragment extends DialogFragment {
    public LoginBonusDialogListener mListener;
    public LoginBonusEntity mLoginBonusInfo;

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        ((LoginBonusDialog) getDialog()).loadContents();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // リスナーに閉じたことを通知
        LoginBonusEntity info = mLoginBonusInfo;
        info.getId();
        // mListener must actually be a LoginBonusDialogCallback, or this cast throws. Its owner
        // receives the display index and the entity's compensation list.
        LoginBonusDialogCallback callback = (LoginBonusDialogCallback) mListener;
        callback.owner.onLoginBonusDialogClosed(callback.displayIndex, info.getCompensationList());
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        return new LoginBonusDialog(getActivity(), mLoginBonusInfo);
    }
}
