/*
 * Receives the progress and the outcome of issuing a session ID.
 */
package com.galratix.android.lib.auth.listener;

import com.galratix.android.lib.auth.model.HttpError;
import com.galratix.android.lib.auth.model.SessionID;

/**
 * セッションID発行の結果を受け取るリスナー.
 */
public interface SessionEventListener {

    void onStartSession();

    /**
     * Called with the secure and unique IDs once they have been stored.
     */
    void onCompleteSession(SessionID sessionID);

    void onFailedSession(HttpError error);

    /**
     * SessionServiceImpl passes NETWORK_INTERRUPT when the request is cancelled.
     */
    void onCancelSessions(SessionEventCancelReason reason);
}
