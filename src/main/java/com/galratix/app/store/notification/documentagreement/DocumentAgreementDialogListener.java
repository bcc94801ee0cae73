package com.galratix.app.store.notification.documentagreement;

/**
 * Listener type passed into DocumentAgreementDialog.
 */
public interface DocumentAgreementDialogListener {
}
