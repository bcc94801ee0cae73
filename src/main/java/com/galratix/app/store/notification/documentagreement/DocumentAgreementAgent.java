/*
 * Checks whether the logged-in user has documents to agree to, and sends agreement confirmations,
 * both through authenticated connections. checkDocumentAgreement builds an agent, requests the
 * document list for the adult or general site, and returns the agent; responses and errors go to
 * listener objects that hold the agent. execConfirmDocumentAgreementConnection posts the chosen
 * ids, giving its response listener a retry count. When a request cannot be started, or throws
 * while starting, checkFinished shows a message, closes any dialog and tells the listener, and
 * then the list connection's cache is cleared.
 */
package com.galratix.app.store.notification.documentagreement;

import android.app.Activity;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.galratix.app.store.R;
import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.connection.ConfirmDocumentAgreementListConnection;
import com.galratix.app.store.connection.GetDocumentAgreementListConnection;
import com.galratix.app.store.entity.connection.ConfirmDocumentAgreementEntity;
import com.galratix.app.store.entity.connection.GetDocumentAgreementListEntity;

import java.util.HashMap;
import java.util.List;

public final class DocumentAgreementAgent {
    public final Activity mActivity;
    public final AuthAgent mAuthAgent;
    public final DocumentAgreementListener mListener;
    /**
     * Never assigned in this class; checkFinished dismisses it only when it is showing.
     */
    public DocumentAgreementDialog mDialog;

    /**
     * 規約への同意を送信する。失敗時はエラー表示してキャッシュを消す
     */
    static void execConfirmDocumentAgreementConnection(int retryCount, DocumentAgreementAgent agent, List confirmIds) {
        try {
            HashMap<String, Object> parameters = new HashMap<>();
            parameters.put("ids", confirmIds);
            ConfirmDocumentAgreementListConnection<ConfirmDocumentAgreementEntity> connection = new ConfirmDocumentAgreementListConnection<>(agent.mActivity, parameters, new ConfirmResponseListener(retryCount, agent, confirmIds), new ConfirmErrorListener(agent));
            // A false return is handled like an exception: the error message is shown, any dialog
            // is closed, the listener is told, and the list cache is cleared.
            boolean isSuccess = connection.connect(2, true, AuthAgent.getAccessToken(), AuthAgent.getUserId(), false, false, 0);
            if (!isSuccess) {
                agent.checkFinished(R.string.document_agreement_error_unknown);
                agent.clearCache();
            }
        } catch (Exception e) {
            agent.checkFinished(R.string.document_agreement_error_unknown);
            agent.clearCache();
        }
    }

    public DocumentAgreementAgent(Activity activity, AuthAgent authAgent, boolean isAdult, DocumentAgreementListener listener) {
        mActivity = activity;
        mAuthAgent = authAgent;
        mListener = listener;
    }

    @Nullable
    public static DocumentAgreementAgent checkDocumentAgreement(
            Activity activity,
            AuthAgent authAgent,
            boolean isAdult,
            DocumentAgreementListener listener) {

        // Falls back to the application-wide AuthAgent when none is passed; the token and user id
        // still come from static AuthAgent calls.
        AuthAgent authAgent_ = (authAgent == null) ? AuthAgent.getInstance(activity.getApplicationContext()) : authAgent;

        // When the user is not logged in, the listener is told synchronously and null is returned,
        // so callers must accept a null agent.
        if (!AuthAgent.isLoggedIn()) {
            listener.onDocumentAgreementCheckFinished();
            return null;
        } else {
            DocumentAgreementAgent agent = new DocumentAgreementAgent(activity, authAgent_, isAdult, listener);
            try {
                HashMap<String, Object> parameters = new HashMap<>();
                parameters.put("site", isAdult ? "adult" : "general");
                GetDocumentAgreementListConnection<GetDocumentAgreementListEntity> connection = new GetDocumentAgreementListConnection<>(activity, parameters, new ListResponseListener(agent), new ListErrorListener(agent));
                // The list request is sent with the current token and user id and cached for 180 s.
                boolean isSuccess = connection.getSecure(AuthAgent.getAccessToken(), AuthAgent.getUserId(), false, 180000, true);
                if (!isSuccess) {
                    agent.checkFinished(R.string.document_agreement_error_unknown);
                    agent.clearCache();
                }
            } catch (Exception e) {
                agent.checkFinished(R.string.document_agreement_error_unknown);
                agent.clearCache();
            }
            // The agent is returned even when starting the request failed, in which case the
            // listener has already been told.
            return agent;
        }
    }

    /**
     * Runs in this order: toast, dialog dismissal, listener call. A null messageId skips the
     * toast.
     */
    public final void checkFinished(@Nullable Integer messageId) {
        if (messageId != null) {
            Toast.makeText(mActivity, messageId, Toast.LENGTH_SHORT).show();
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if ((mListener != null)) {
            mListener.onDocumentAgreementCheckFinished();
        }
    }

    public final void clearCache() {
        // A connection built from the activity alone is used only to clear the list cache; this
        // cache is cleared even after a failed confirmation.
        GetDocumentAgreementListConnection<GetDocumentAgreementListEntity> connection = new GetDocumentAgreementListConnection<>(mActivity);
        connection.clearCache();
    }
}
