/*
 * Serves as the document agreement callback for a launching screen. It waits for the agreement
 * check to finish, then starts the stored intent and finishes the launcher.
 */
package com.galratix.app.store.activity;

import android.app.Activity;
import android.content.Intent;

import com.galratix.app.store.notification.documentagreement.DocumentAgreementAgent;
import com.galratix.app.store.notification.documentagreement.DocumentAgreementListener;

/**
 * Opens the next screen once the document agreement check is done, and closes the launching one.
 */
public final class StartAfterAgreementListener implements DocumentAgreementListener {
    private final Activity activity;
    private final Intent intent;

    public StartAfterAgreementListener(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onDocumentAgreementCheckFinished() {
        // The next screen is started before finish(), so the task is never left without an
        // activity.
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Initialization needs no action here; only the finished check matters.
     */
    @Override
    public void onDocumentAgreementInitialized(DocumentAgreementAgent agent) {
    }
}
