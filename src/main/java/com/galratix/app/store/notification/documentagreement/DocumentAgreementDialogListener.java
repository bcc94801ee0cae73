package com.galratix.app.store.notification.documentagreement;

import java.util.List;

/**
 * Listener type passed into DocumentAgreementDialog.
 */
public interface DocumentAgreementDialogListener {

    /** Every document of the dialog was agreed to; ids are theirs, in page order. */
    void onDocumentAgreementConfirmed(List<Integer> ids);
}
