/*
 * Shows a push opt-in dialog that the back button cannot dismiss. Both buttons save key_push_optin
 * as true in the private "setting" preferences, so the flag records that the user answered, not
 * which answer they gave. The choice itself goes to PushUtil.setPushEnabled. Only the positive
 * button then goes on to the notification permission confirmation through PermissionUtil.
 */
package com.galratix.app.store.fragment.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.galratix.app.store.R;
import com.galratix.app.store.util.PermissionUtil;
import com.galratix.app.store.util.PushUtil;

/**
 * プッシュ通知のオプトインダイアログ
 */
public class PushOptinDialog extends DialogFragment {

    /**
     * PushOptinDialogのインスタンスを返す
     *
     * @return ダイアログのインスタンス
     */
    public static PushOptinDialog newInstance() {
        return new PushOptinDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The builder uses the hosting activity. PushUtil is given the application context
        // captured below instead, which stays valid for the life of the app rather than the life
        // of the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.dialog_title_push_optin);
        builder.setMessage(R.string.dialog_message_push_optin);

        // 端末の「戻る」ボタンでキャンセルしないようにする
        this.setCancelable(false);

        // Activityからアプリケーションコンテキストを取り出す
        final Context context = (getActivity() != null) ? getActivity().getApplicationContext() : null;

        // プッシュ通知をオンにするボタン
        builder.setPositiveButton(R.string.dialog_positive_button_push_optin, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // オプトイン済みのフラグを保存
                Activity activity = getActivity();
                SharedPreferences.Editor editor = activity.getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
                // commit() writes the flag synchronously before push is enabled, so the answer is
                // on disk even if the permission step that follows fails.
                editor.putBoolean("key_push_optin", true).commit();

                // プッシュ通知の有効化処理
                PushUtil.setPushEnabled(context, true);

                // 通知許可ダイアログの確認
                PermissionUtil.showPushPermissionConfirmDialog(getActivity(), null);
            }
        });
        // プッシュ通知をオフにするボタン
        builder.setNegativeButton(R.string.dialog_negative_button_push_optin, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // オプトイン済みのフラグを保存
                Activity activity = getActivity();
                SharedPreferences.Editor editor = activity.getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
                // Declining also stores true, the same as accepting, because the flag marks that
                // the question was answered. The off state is carried only by
                // setPushEnabled(context, false).
                editor.putBoolean("key_push_optin", true).commit();

                // プッシュ通知の無効化処理
                PushUtil.setPushEnabled(context, false);
            }
        });

        // setCancelable was called on the fragment, and DialogFragment applies it to the dialog
        // built here, so back presses and outside touches do not close it.
        return builder.create();
    }
}
