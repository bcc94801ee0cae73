package com.galratix.app.store.activity;

import android.os.Bundle;

import com.galratix.app.store.notification.accessRestriction.AccessRestrictionUtil;

/**
 * Opens the screen a link names without the splash screen: after the access-restriction check it
 * asks for the age check when the link needs one, else forwards to the linked screen.
 */
public class AppLinkageActivity extends AbstractAppLinkageActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after the base onCreate, before the screen handles the link.
        AccessRestrictionUtil.checkAccessRestriction(this);
    }

    @Override
    public void procOnCreate() {
        // When the link needs an age check, the dialog is shown instead of forwarding to the
        // screen.
        if (isAgeCheck()) {
            showAgeCheckDialog();
        } else {
            forwardDetail();
        }
    }
}
