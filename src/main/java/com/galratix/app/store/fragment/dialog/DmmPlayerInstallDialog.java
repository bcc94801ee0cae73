/*
 * Offers to install the video player, but builds a dialog only when the arguments carry dialogId
 * 0. The positive button hands the content id and the adult flag to InstallPlayerClickListener;
 * the negative button uses a dismiss listener from the base package with id 3.
 */
package com.galratix.app.store.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.galratix.app.store.R;
import com.galratix.app.store.base.DialogDismissListener;

/**
 * 動画プレイヤーインストールダイアログフラグメントクラス
 */
public class DmmPlayerInstallDialog extends DialogFragment {


    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        // The arguments are read without a null check, so they must be set before the dialog is
        // shown.
        Bundle args = this.getArguments();
        if (args.getInt("dialogId") == 0) {
            // The adult flag is stored as a string; parseBoolean yields true only for "true",
            // ignoring case, and false for anything else, including a missing key.
            final boolean isAdultFlag = Boolean.parseBoolean(args.getString("isAdult"));
            final String contentId = args.getString("contentId");
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getActivity()
                    .getString(R.string.dialog_msg_dmmplayer_install))
                    .setPositiveButton(getActivity().getApplicationContext()
                            .getString(R.string.bt_install),
                            new InstallPlayerClickListener(this, contentId, isAdultFlag))
                    .setNegativeButton(getActivity().getApplicationContext()
                            .getString(R.string.cancel), new DialogDismissListener(3))
                    .create();
            return builder.create();
        } else {
            // For any other dialogId no dialog is returned.
            return null;
        }

    }

}
