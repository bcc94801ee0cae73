/*
 * Builds a spinner-style progress dialog showing the loading message, using the hosting activity
 * cast to BaseActivity.
 */
package com.galratix.app.store.fragment.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.galratix.app.store.R;
import com.galratix.app.store.base.BaseActivity;

public class ProgressDialogFrag extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog((BaseActivity)getActivity());
        dialog.setMessage(getResources().getText(R.string.nowloading));
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The dialog is shown from inside onCreateDialog, before DialogFragment itself displays
        // it.
        dialog.show();
        return dialog;
    }
}
