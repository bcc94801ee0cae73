/*
 * Ends the check when the document list request fails at the network level. It reports the network
 * error message and clears the agent's cache, as the confirm request's error listener does.
 */
package com.galratix.app.store.notification.documentagreement;

import com.galratix.app.store.R;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ListErrorListener implements Response.ErrorListener {
    public final DocumentAgreementAgent agent;

    public ListErrorListener(DocumentAgreementAgent agent) {
        this.agent = agent;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.agent.checkFinished(R.string.document_agreement_error_network);
        this.agent.clearCache();
    }
}
