package com.galratix.app.store.notification.documentagreement;

import com.galratix.app.store.R;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class DocumentAgreementAgent$4 implements Response.ErrorListener {
    public final DocumentAgreementAgent agent;

    public DocumentAgreementAgent$4(DocumentAgreementAgent documentAgreementAgent) {
        this.agent = documentAgreementAgent;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.agent.checkFinished(Integer.valueOf(R.string.document_agreement_error_network));
        this.agent.clearCache();
    }
}
