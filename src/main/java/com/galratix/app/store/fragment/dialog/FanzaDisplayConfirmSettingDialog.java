/*
 * Shows a settings dialog for how widely a display confirmation applies, with the current choice
 * preselected from the private "setting" preferences. Picking a radio button goes to
 * DisplayScopeCheckedListener, which stores the new scope and closes the dialog, while the close
 * button only dismisses. The window size follows the orientation: fixed width and height from
 * dimension resources in landscape, wrap content in portrait. This size is reapplied on activity
 * creation, on start and on configuration change.
 */
package com.galratix.app.store.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.galratix.app.store.R;

/**
 * 表示切替 表示設定変更ダイアログ
 */
public class FanzaDisplayConfirmSettingDialog extends DialogFragment {

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = getActivity();
        // カスタムビューを設定
        final View contentView = LayoutInflater.from(context).inflate(
                R.layout.dialog_fanza_confirmation_setting, null
        );

        Button close_button = contentView
                .findViewById(R.id.dialog_fanza_confirmation_setting_close_button);
        RadioGroup setting_group = contentView
                .findViewById(R.id.dialog_fanza_confirmation_setting_item_scope_radio_group);
        LinearLayout container = contentView
                .findViewById(R.id.dialog_fanza_confirmation_setting_container);

        SharedPreferences settings = context.getSharedPreferences(
                "setting", Context.MODE_PRIVATE
        );

        // checkするボタンを変える
        RadioButton defaultButton = (RadioButton) setting_group.getChildAt(settings.getInt(
                "key_fanza_display_confirmation",
                2
        ));
        // The stored scope is used as a child index of the radio group, so 0, 1 and 2 pick the
        // first, second and third child. With no stored value it defaults to 2, the value the
        // listener writes for the none button. A value outside the child range makes getChildAt
        // return null, so the next line would throw.
        defaultButton.setChecked(true);

        // The initial check happens before the checked-change listener is attached, so
        // preselection neither saves nor dismisses; the listener needs this dialog in order to
        // close it.
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(contentView)
                .setCancelable(true).create();

        // ラジオ ボタン
        setting_group.setOnCheckedChangeListener(
                new DisplayScopeCheckedListener(settings, dialog)
        );

        // 閉じる ボタン
        close_button.setOnClickListener(new DialogDismissListener(dialog, 2));

        return dialog;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        changeDialogSize();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        changeDialogSize();
    }

    @Override
    public final void onStart() {
        super.onStart();
        changeDialogSize();
    }

    /**
     * Landscape takes both width and height from dimension resources, and portrait sets both to
     * wrap content so the window fits its layout; getDialog() must be non-null when this runs.
     */
    public final void changeDialogSize() {
        int dialogWidth;
        int dialogHeight;

        Dialog dialog = getDialog();
        WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();

        Configuration config = getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dialogWidth = getResources()
                    .getDimensionPixelSize(R.dimen.fanza_display_confirm_setting_dialog_side_width);
            dialogHeight = getResources().getDimensionPixelSize(
                    R.dimen.fanza_display_confirm_setting_dialog_side_height
            );
        } else {
            dialogWidth = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogHeight = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        windowParams.width = dialogWidth;
        windowParams.height = dialogHeight;
        dialog.getWindow().setAttributes(windowParams);
    }
}
