package com.galratix.app.store.notification.documentagreement;

import com.galratix.app.store.R;
import com.galratix.app.store.connection.storewebapi.StoreWebApiError;
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.galratix.app.store.entity.connection.ConfirmDocumentAgreementEntity;

import java.util.List;

public final class DocumentAgreementAgent$3 implements StoreWebApiListener<ConfirmDocumentAgreementEntity> {
    public final List confirmIds;
    public final int currRetryCount;
    public final DocumentAgreementAgent agent;

    public DocumentAgreementAgent$3(int i, DocumentAgreementAgent documentAgreementAgent, List list) {
        this.agent = documentAgreementAgent;
        this.currRetryCount = i;
        this.confirmIds = list;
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
        Integer valueOf = Integer.valueOf(R.string.document_agreement_error_unknown);
        // Only error 2001 is retried. The counter goes up by one per attempt and resending stops
        // once it reaches 3, e.g. a first call with 0 allows three resends.
        if (errorCode == 2001) {
            int i = this.currRetryCount;
            if (i < 3) {
                int i2 = i + 1;
                DocumentAgreementAgent.execConfirmDocumentAgreementConnection(i2, this.agent, this.confirmIds);
            } else {
                this.agent.checkFinished(valueOf);
                this.agent.clearCache();
            }
        } else {
            this.agent.checkFinished(valueOf);
            this.agent.clearCache();
        }
    }
}
