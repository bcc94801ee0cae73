/*
 * Shows the update dialog. show() puts message, url and isForce into the argument bundle, makes
 * the fragment non-cancelable and adds it through a transaction. onCreateDialog reads the bundle
 * back and inflates dialog_update. OK opens the URL and finishes the host activity, while the
 * remind button records the remind version through DmmUpdateNotification and dismisses the dialog.
 */
package com.galratix.app.notification.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galratix.app.notification.DmmUpdateNotification;
import com.galratix.app.store.R;

public class DmmUpdateFragment extends DialogFragment {
    public static final String UPDATE_DIALOG_NOW = "OK";
    public static final String UPDATE_DIALOG_REMIND = "後で";
    public static final String UPDATE_DIALOG_TITLE = "アップデート情報";

    public static void show(FragmentManager manager, final String message, final String url,
                            final Boolean isForce) {
        final DmmUpdateFragment fragment = new DmmUpdateFragment();
        final Bundle args = new Bundle();
        args.putString("message", message);
        // isForce must not be null, because putBoolean unboxes it.
        args.putBoolean("isForce", isForce);
        args.putString("url", url);
        fragment.setArguments(args);
        // With cancel disabled, the back key and outside touches cannot close the dialog, so one
        // of its buttons has to be pressed.
        fragment.setCancelable(false);
        FragmentTransaction tran = manager.beginTransaction();
        tran.add(fragment, null);
        // Committing with state loss allowed keeps show() from throwing after the activity has
        // saved its state, but the dialog may then be lost if the activity is recreated.
        tran.commitAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final Boolean forceUpdate = args.getBoolean("isForce");
        final String message = args.getString("message");
        final String url = args.getString("url");

        final View contentView = getActivity().getLayoutInflater().inflate(R.layout.dialog_update, null, false);

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(UPDATE_DIALOG_TITLE);
        builder.setMessage(message);
        builder.setView(contentView);

        Button btnOk = (Button) contentView.findViewById(R.id.dialogUpdateNow);
        btnOk.setText(UPDATE_DIALOG_NOW);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Uri uri = Uri.parse(url);
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // The URL is opened in a VIEW intent, and then the hosting activity is finished.
                startActivity(intent);
                getActivity().finish();
            }
        });

        Button btnCancel = (Button) contentView.findViewById(R.id.dialogUpdateRemind);
        btnCancel.setText(UPDATE_DIALOG_REMIND);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DmmUpdateNotification notification = DmmUpdateNotification.getInstance();
                notification.setRemindAppVersion(getActivity());
                dismiss();
            }
        });

        // When the update is forced, the remind button is hidden, and together with
        // setCancelable(false) this leaves OK as the only way out.
        if (forceUpdate) {
            btnCancel.setVisibility(View.GONE);
        }

        return builder.create();
    }
}
