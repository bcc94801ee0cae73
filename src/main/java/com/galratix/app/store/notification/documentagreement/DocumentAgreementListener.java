/*
 * Provides callbacks for the agreement flow: one when the agreement check finishes, and one that
 * hands over a ready agent.
 */
package com.galratix.app.store.notification.documentagreement;

public interface DocumentAgreementListener {

    /**
     * 規約同意判定が完了
     */
    void onDocumentAgreementCheckFinished();

    /**
     * DocumentAgreementの処理が準備できたときに実行されます。
     */
    void onDocumentAgreementInitialized(DocumentAgreementAgent agent);

}
