package com.galratix.app.store.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

// プッシュ通知設定を案内するダイアログ
public final class PushSettingDialog extends DialogFragment {

    // パターン
    public final PushSettingDialog$PushSettingDialogType mType;

    // ボタンタッチ時のコールバック
    public final PushSettingDialog$PushSettingDialogListener mListener;

    /**
     * Positional arguments and retained instance mean the type and listener survive rotation
     * without being saved to a Bundle; after the process was killed they are gone (see the
     * no-argument constructor).
     */
    public PushSettingDialog(PushSettingDialog$PushSettingDialogType type,
            PushSettingDialog$PushSettingDialogListener listener) {
        mType = type;
        mListener = listener;
    }

    /** For the fragment manager's restore after the process was killed: the dialog closes. */
    public PushSettingDialog() {
        this(null, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mType == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // 完了ボタンでのみ閉じるものとする
        setCancelable(false);
        // 動的コンテンツを保持
        setRetainInstance(true);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(mType.messageLabel);

        // A null label leaves that button off, so INFO and UPDATE_ENABLE show only a positive
        // button.
        if (mType.positiveLabel != null) {
            builder.setPositiveButton(
                    mType.positiveLabel, new PushSettingDialogClickListener(this, 0));
        }
        // Ids 0 and 1 here must match the positive and negative cases in
        // PushSettingDialogClickListener.
        if (mType.negativeLabel != null) {
            builder.setNegativeButton(
                    mType.negativeLabel, new PushSettingDialogClickListener(this, 1));
        }

        AlertDialog dialog = builder.create();

        return dialog;
    }
}
