/*
 * Carries the settings screen and its package info to the version check's result. isUpdate
 * replaces the app-info preference's click handler with one that shows the update dialog. When
 * package info is present, it also rewrites the summary with the installed version name.
 */
package com.galratix.app.store.activity.preference;

import android.content.pm.PackageInfo;

import com.galratix.app.store.R;

/**
 * Told by the version check of SettingActivity that a newer version is out: the app-info entry then
 * says so and opens the update message when tapped.
 */
public final class VersionCheckCompleteListener {
    public final SettingActivity activity;
    public final PackageInfo packageInfo;

    public VersionCheckCompleteListener(SettingActivity activity, PackageInfo packageInfo) {
        this.activity = activity;
        this.packageInfo = packageInfo;
    }

    public void isUpdate(String message, String updateUrl) {
        UpdateInfoPreferenceClickListener listener = new UpdateInfoPreferenceClickListener(this, message, updateUrl);
        activity.appInfo.setOnPreferenceClickListener(listener);
        // Without package info the summary keeps its old text, but taps still open the update
        // dialog.
        if (packageInfo != null) {
            activity.appInfo.setSummary(activity.getString(R.string.setting_has_updateversion, packageInfo.versionName));
        }
    }
}
