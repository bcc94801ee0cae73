/*
 * Shows a document agreement dialog on the UI thread and records it as the agent's current dialog,
 * replacing any dialog still showing. ListResponseListener posts it through
 * Activity.runOnUiThread.
 */
package com.galratix.app.store.notification.documentagreement;

import android.view.Window;

public final class ShowDialogRunnable implements Runnable {
    public final DocumentAgreementAgent agent;
    public final DocumentAgreementDialog dialog;

    public ShowDialogRunnable(DocumentAgreementAgent agent, DocumentAgreementDialog dialog) {
        this.agent = agent;
        this.dialog = dialog;
    }

    /**
     * The dialog is shown before the old one is closed, so no gap appears between them. mDialog
     * always ends up pointing at the newest dialog.
     */
    @Override
    public final void run() {
        // 新しいダイアログを表示してから、表示中だった古いダイアログを閉じる
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature has to come before show, because window features cannot be
        // requested once the content is added.
        dialog.show();
        if (agent.mDialog != null && agent.mDialog.isShowing()) {
            agent.mDialog.dismiss();
        }
        agent.mDialog = dialog;
    }
}
