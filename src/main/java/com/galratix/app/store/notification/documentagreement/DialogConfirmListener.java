/*
 * Links the agreement dialog to the agent. When the user confirms, the agreed ids go out in a new
 * confirm request whose retry count starts at 0.
 */
package com.galratix.app.store.notification.documentagreement;

import java.util.List;

/**
 * Keeps the agent so the dialog's listener can reach it.
 */
public final class DialogConfirmListener implements DocumentAgreementDialogListener {
    public final DocumentAgreementAgent agent;

    public DialogConfirmListener(DocumentAgreementAgent agent) {
        this.agent = agent;
    }

    /** Sends the agreed ids to the server, which ends the check. */
    @Override
    public void onDocumentAgreementConfirmed(List<Integer> ids) {
        DocumentAgreementAgent.execConfirmDocumentAgreementConnection(0, this.agent, ids);
    }
}
