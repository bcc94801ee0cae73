package com.galratix.app.store.notification.documentagreement;

/**
 * Keeps the agent so the dialog's listener can reach it.
 */
public final class DocumentAgreementAgent$5 implements DocumentAgreementDialogListener {
    public final DocumentAgreementAgent agent;

    public DocumentAgreementAgent$5(DocumentAgreementAgent documentAgreementAgent) {
        this.agent = documentAgreementAgent;
    }
}
