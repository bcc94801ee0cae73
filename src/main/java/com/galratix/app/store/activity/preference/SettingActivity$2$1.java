package com.galratix.app.store.activity.preference;

import android.app.AlertDialog;
import android.preference.Preference;

import androidx.work.impl.OperationImpl;

import com.galratix.app.store.base.BaseActivity$32$1;
import com.galratix.app.store.base.BaseActivity$32$2;

/**
 * Click handler for the update-info preference. It shows the update message with an option to open
 * updateUrl.
 */
public final class SettingActivity$2$1 implements Preference.OnPreferenceClickListener {
    public final OperationImpl checkCompleteListener;
    public final String message;
    public final String updateUrl;

    public SettingActivity$2$1(OperationImpl checkCompleteListener, String message, String updateUrl) {
        this.checkCompleteListener = checkCompleteListener;
        this.message = message;
        this.updateUrl = updateUrl;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // mOperationFuture is cast to SettingActivity, so it must hold the activity that was
        // passed in checkAppVersion.
        SettingActivity activity = (SettingActivity) checkCompleteListener.mOperationFuture;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("アップデート情報");
        builder.setMessage(message);
        builder.setPositiveButton("OK", new BaseActivity$32$2(2, activity, updateUrl));
        builder.setNegativeButton("後で", new BaseActivity$32$1(1));
        builder.setCancelable(true);
        builder.create().show();
        // Returning false leaves the click for the framework to treat as unhandled.
        return false;
    }
}
