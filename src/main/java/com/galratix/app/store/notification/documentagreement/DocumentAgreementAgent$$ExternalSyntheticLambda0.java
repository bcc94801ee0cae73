package com.galratix.app.store.notification.documentagreement;

public final class DocumentAgreementAgent$$ExternalSyntheticLambda0 implements Runnable {
    public final DocumentAgreementAgent agent;
    public final DocumentAgreementDialog dialog;

    public DocumentAgreementAgent$$ExternalSyntheticLambda0(DocumentAgreementAgent documentAgreementAgent, DocumentAgreementDialog documentAgreementDialog) {
        this.agent = documentAgreementAgent;
        this.dialog = documentAgreementDialog;
    }

    /**
     * The dialog is shown before the old one is closed, so no gap appears between them. mDialog
     * always ends up pointing at the newest dialog.
     */
    @Override
    public final void run() {
        // 新しいダイアログを表示してから、表示中だった古いダイアログを閉じる
        dialog.requestWindowFeature(1);
        dialog.show();
        if (agent.mDialog != null && agent.mDialog.isShowing()) {
            agent.mDialog.dismiss();
        }
        agent.mDialog = dialog;
    }
}
