/*
 * Shows the update dialog when the app-info preference is tapped; VersionCheckCompleteListener
 * creates this listener once a newer version is found and supplies the message and URL. OK hands
 * the URL to whatever app views it and closes settings, while the other button only dismisses.
 */
package com.galratix.app.store.activity.preference;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.galratix.app.store.base.DialogDismissListener;

/**
 * Click handler for the update-info preference. It shows the update message with an option to open
 * updateUrl.
 */
public final class UpdateInfoPreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final VersionCheckCompleteListener checkCompleteListener;
    public final String message;
    public final String updateUrl;

    public UpdateInfoPreferenceClickListener(VersionCheckCompleteListener checkCompleteListener, String message, String updateUrl) {
        this.checkCompleteListener = checkCompleteListener;
        this.message = message;
        this.updateUrl = updateUrl;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The settings screen comes from the version check listener, so the dialog and the later
        // finish act on that screen.
        SettingActivity activity = checkCompleteListener.activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("アップデート情報");
        builder.setMessage(message);
        // OK opens the update page and closes the settings screen.
        builder.setPositiveButton("OK", (dialog, which) -> {
            // With a null or empty URL, OK only closes the dialog: nothing opens and settings stay
            // open.
            if (updateUrl != null && !updateUrl.isEmpty()) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl)));
                activity.finish();
            }
        });
        builder.setNegativeButton("後で", new DialogDismissListener(1));
        // Back also closes the dialog without opening anything.
        builder.setCancelable(true);
        builder.create().show();
        // Returning false leaves the click for the framework to treat as unhandled.
        return false;
    }
}
