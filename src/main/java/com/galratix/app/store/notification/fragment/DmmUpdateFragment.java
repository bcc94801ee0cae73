/*
 * Shows an update notice dialog. The static show method puts the message, URL and force flag into
 * the fragment's arguments and adds the fragment under the tag "updateNotice". onCreateDialog
 * reads those arguments back and builds an AlertDialog with a custom button layout. Both buttons
 * use UpdateDialogClickListener: OK starts the update, and "later" follows the postpone path. For
 * a forced update the "later" button is hidden, and because the fragment cannot be cancelled,
 * updating is the only way out.
 */
package com.galratix.app.store.notification.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galratix.app.store.R;

public class DmmUpdateFragment extends DialogFragment {

    public static void show(FragmentManager fragmentManager, String message, String url, Boolean isForce) {
        // If the manager is null or has been destroyed, the method returns without showing
        // anything.
        if (fragmentManager == null || fragmentManager.isDestroyed()) {
            return;
        }
        DmmUpdateFragment fragment = new DmmUpdateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        bundle.putBoolean("isForce", isForce);
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        // Back presses cannot dismiss the dialog, so the user must press one of its buttons.
        fragment.setCancelable(false);
        FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
        Fragment findFragmentByTag = fragmentManager.findFragmentByTag("updateNotice");
        // Any earlier fragment under the same tag is detached in this transaction before the new
        // one is added under that tag.
        if (findFragmentByTag != null) {
            backStackRecord.detach(findFragmentByTag);
        }
        backStackRecord.add(fragment, "updateNotice");
        // The transaction commits even if the activity's state has already been saved, in which
        // case the notice may not survive a state restore.
        backStackRecord.commitAllowingStateLoss();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // The arguments are those set by show(), so this method expects the fragment to have been
        // created through show().
        boolean isForce = arguments.getBoolean("isForce");
        String message = arguments.getString("message");
        String url = arguments.getString("url");

        View inflate = getActivity().getLayoutInflater().inflate(R.layout.dialog_update, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("アップデート情報");
        builder.setMessage(message);
        builder.setView(inflate);

        Button updateNow = (Button) inflate.findViewById(R.id.dialogUpdateNow);
        updateNow.setText("OK");
        // The two-argument constructor makes this listener take the update path.
        updateNow.setOnClickListener(new UpdateDialogClickListener(this, url));
        Button dialogUpdateRemind = inflate.findViewById(R.id.dialogUpdateRemind);
        dialogUpdateRemind.setText("後で");
        dialogUpdateRemind.setOnClickListener(new UpdateDialogClickListener(this));
        // A forced update hides the "later" button, leaving only OK.
        if (isForce) {
            dialogUpdateRemind.setVisibility(View.GONE);
        }
        return builder.create();
    }
}
