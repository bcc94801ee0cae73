/*
 * Builds an AlertDialog whose texts depend on the arguments bundle. An int under "error_code"
 * switches to the error title and body with that code formatted in. Otherwise the success texts
 * are shown. The close button is its only button.
 */
package com.galratix.app.store.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.galratix.app.store.R;
import com.galratix.app.store.base.DialogDismissListener;

/**
 * The free game detail's pre-registration result: done, or (with the argument "error_code") the
 * error the server gave.
 */
public class PreRegistrationDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        // A null bundle, or one without the key, counts as success; with it, a code of 503 is
        // passed as the body's format argument.
        if (args != null && args.containsKey("error_code")) {
            builder.setTitle(R.string.pre_registration_dialog_error_title);
            builder.setMessage(getString(R.string.pre_registration_dialog_error_body, args.getInt("error_code")));
        } else {
            builder.setTitle(R.string.pre_registration_dialog_title);
            builder.setMessage(R.string.pre_registration_dialog_body);
        }
        builder.setPositiveButton(R.string.pre_registration_dialog_btn_label_close, new DialogDismissListener(1));
        return builder.create();
    }
}
