/*
 * Handles the install button of the player install dialog by opening the detail screen again,
 * passing the content id, the adult flag and a source marker of "install_player". Nothing happens
 * unless the host activity is a DetailActivity and the content id passes CommonUtil.isEmpty's
 * check.
 */
package com.galratix.app.store.fragment.dialog;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.galratix.app.store.activity.DetailActivity;

import com.galratix.app.store.util.CommonUtil;

public final class InstallPlayerClickListener implements DialogInterface.OnClickListener {

    public final DmmPlayerInstallDialog owner;
    public final String contentId;
    public final boolean isAdult;

    public InstallPlayerClickListener(DmmPlayerInstallDialog dmmPlayerInstallDialog, String id, boolean isAdult) {
        this.owner = dmmPlayerInstallDialog;
        this.contentId = id;
        this.isAdult = isAdult;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Fragment fragment = owner;
        // Both conditions must hold; with any other host or an empty id the click does nothing
        // beyond the dialog's own button handling.
        if (fragment.getActivity() instanceof DetailActivity && !CommonUtil.isEmpty(contentId)) {
            Intent intent = new Intent(fragment.getActivity()
                    .getApplicationContext(), DetailActivity.class);
            intent.putExtra("extrakeyIsAdult", isAdult);
            intent.putExtra("extrakeyContentId", contentId);
            intent.putExtra("extrakeyFrom", "install_player");
            // The new DetailActivity is started through the fragment and the current activity is
            // not finished here; the framework's AlertDialog closes the dialog after the button
            // click.
            fragment.startActivity(intent);
        }
    }
}
