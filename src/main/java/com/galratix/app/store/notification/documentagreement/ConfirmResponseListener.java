/*
 * Receives the server's answer to the document agreement confirmation. Success finishes the
 * agent's check with no message, and error 2001 resends the same ids with a higher retry count.
 * Any other error, or 2001 after the retries run out, finishes with the unknown-error message. The
 * cache is cleared whenever the check ends and left alone while a resend is pending.
 */
package com.galratix.app.store.notification.documentagreement;

import com.galratix.app.store.R;
import com.galratix.app.store.connection.storewebapi.StoreWebApiError;
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.galratix.app.store.entity.connection.ConfirmDocumentAgreementEntity;

import java.util.List;

public final class ConfirmResponseListener implements StoreWebApiListener<ConfirmDocumentAgreementEntity> {
    /**
     * The ids are kept so that a resend confirms exactly the same documents.
     */
    public final List confirmIds;
    /**
     * The attempt counter: 0 for the first request, one higher on each resend.
     */
    public final int currRetryCount;
    public final DocumentAgreementAgent agent;

    public ConfirmResponseListener(int retryCount, DocumentAgreementAgent agent, List confirmIds) {
        this.agent = agent;
        this.currRetryCount = retryCount;
        this.confirmIds = confirmIds;
    }

    @Override
    public void onResponse(ConfirmDocumentAgreementEntity confirmDocumentAgreementEntity) {
        // On success the cache is cleared so the next check fetches a fresh list.
        this.agent.checkFinished(null);
        this.agent.clearCache();
    }

    @Override
    public void onErrorResponse(StoreWebApiError storeWebApiError) {
        int errorCode = storeWebApiError.mErrorCode;
        int unknownError = R.string.document_agreement_error_unknown;
        // Only error 2001 is retried. The counter goes up by one per attempt and resending stops
        // once it reaches 3, e.g. a first call with 0 allows three resends.
        if (errorCode == 2001) {
            if (this.currRetryCount < 3) {
                DocumentAgreementAgent.execConfirmDocumentAgreementConnection(this.currRetryCount + 1, this.agent, this.confirmIds);
            } else {
                this.agent.checkFinished(unknownError);
                this.agent.clearCache();
            }
        } else {
            this.agent.checkFinished(unknownError);
            this.agent.clearCache();
        }
    }
}
