/*
 * Reads the restriction model from the intent and shows it as a dialog with a single button. The
 * dialog cannot be cancelled, so the button is the only way out.
 */
package com.galratix.app.store.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.galratix.app.store.R;
import com.galratix.app.store.fragment.dialog.PushSettingDialogClickListener;
import com.galratix.app.store.notification.accessRestriction.AccessRestrictionModel;

/**
 * Shows an access restriction (maintenance) answer; its only button closes the app.
 */
public class AccessRestrictionDialogActivity extends Activity {
    /**
     * The intent extra under which the caller must put a serializable AccessRestrictionModel.
     */
    public static final String ACCESS_RESTRICTION_DATA = "access_restriction_data";

    public AlertDialog accessRestrictionAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be an AccessRestrictionModel or the cast throws.
        AccessRestrictionModel model = (AccessRestrictionModel) getIntent().getSerializableExtra(ACCESS_RESTRICTION_DATA);
        // setCancelable(false) stops the back key and outside touches from dismissing the dialog.
        accessRestrictionAlertDialog = new AlertDialog.Builder(this)
                .setTitle(model.title)
                .setMessage(model.description)
                .setCancelable(false)
                .setPositiveButton(R.string.dialog_label_exit, new PushSettingDialogClickListener(this, 2))
                .show();
    }
}
