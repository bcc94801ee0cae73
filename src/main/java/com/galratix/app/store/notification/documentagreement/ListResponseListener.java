/*
 * Handles the list of documents the user still has to agree to. An empty answer finishes the
 * check. Otherwise a DocumentAgreementDialog with a DialogConfirmListener is built for the
 * documents and shown on the UI thread through ShowDialogRunnable, and the check continues through
 * the dialog's confirmation. API errors finish the check, with error 2000 treated as a quiet
 * finish.
 */
package com.galratix.app.store.notification.documentagreement;

import android.app.Activity;

import com.galratix.app.store.R;
import com.galratix.app.store.connection.storewebapi.StoreWebApiError;
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener;
import com.galratix.app.store.entity.connection.GetDocumentAgreementListEntity;

public final class ListResponseListener implements StoreWebApiListener<GetDocumentAgreementListEntity> {
    /**
     * The agent supplies the activity and receives every checkFinished call.
     */
    public final DocumentAgreementAgent agent;

    public ListResponseListener(DocumentAgreementAgent agent) {
        this.agent = agent;
    }

    @Override
    public void onResponse(GetDocumentAgreementListEntity entity) {
        // A null or empty document list means there is nothing to agree to, so the check finishes
        // with no message.
        if (entity.getDocuments() == null || entity.getDocuments().size() == 0) {
            this.agent.checkFinished(null);
        } else {
            Activity activity = this.agent.mActivity;
            // The dialog is built before the activity check, with an activity that may be null; it
            // is shown only if the check below passes.
            DocumentAgreementDialog dialog = new DocumentAgreementDialog(activity, entity.getDocuments(), new DialogConfirmListener(this.agent));
            // The dialog is posted to the UI thread only while the activity is still alive.
            // Otherwise nothing is shown and checkFinished is not called.
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new ShowDialogRunnable(this.agent, dialog));
            }
        }
    }

    @Override
    public void onErrorResponse(StoreWebApiError storeWebApiError) {
        // Error code 2000 ends the check quietly with no toast, and the cache is left in place.
        if (storeWebApiError.mErrorCode == 2000) {
            this.agent.checkFinished(null);
            return;
        }
        // Any other API error shows the unknown-error message and clears the cached list.
        this.agent.checkFinished(R.string.document_agreement_error_unknown);
        this.agent.clearCache();
    }
}
