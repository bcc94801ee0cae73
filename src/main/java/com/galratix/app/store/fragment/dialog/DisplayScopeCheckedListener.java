/*
 * Saves the chosen display-confirmation scope to the given preferences and closes the settings
 * dialog as soon as any radio button is selected.
 */
package com.galratix.app.store.fragment.dialog;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.galratix.app.store.R;

/**
 * 表示設定変更ダイアログで利用する確認設定スコープ変更時のリスナー
 */
public final class DisplayScopeCheckedListener implements RadioGroup.OnCheckedChangeListener {

    public final SharedPreferences prefs;
    public final AlertDialog dialog;

    public DisplayScopeCheckedListener(SharedPreferences prefs, AlertDialog dialog) {
        this.prefs = prefs;
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The three radio ids map to 0 for all, 1 for detail only and 2 for none, and an unknown
        // id falls back to 0. The setting dialog uses the stored value as a child index, so the
        // radio order in the layout must match these numbers.
        int displayScope = 0;
        if (checkedId
                == R.id.dialog_fanza_confirmation_setting_item_scope_all_button) {
            displayScope = 0;
        } else if (checkedId
                == R.id.dialog_fanza_confirmation_setting_item_scope_detail_only_button) {
            displayScope = 1;
        } else if (checkedId
                == R.id.dialog_fanza_confirmation_setting_item_scope_none_button) {
            displayScope = 2;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("key_fanza_display_confirmation", displayScope);
        // apply() writes asynchronously, so the dialog is dismissed without waiting for the write
        // to disk.
        editor.apply();
        dialog.dismiss();
    }
}
