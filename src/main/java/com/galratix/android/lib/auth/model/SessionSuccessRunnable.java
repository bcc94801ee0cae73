/*
 * Runs on the session handler after SessionResultListener.onSuccess has already saved the
 * session's IDs to preferences. It copies the same IDs onto the owning AuthAgent and then tells
 * the request's callback that it succeeded.
 */
package com.galratix.android.lib.auth.model;

import com.galratix.android.lib.auth.entity.Session;
import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.auth.AuthBridge;

public class SessionSuccessRunnable implements Runnable {
    public final SessionModel model;
    /**
     * The Session decoded by the HTTP layer, from which only secureId and uniqueId are read.
     */
    public final Session session;

    public SessionSuccessRunnable(SessionModel model, Session session) {
        this.model = model;
        this.session = session;
    }

    @Override
    public void run() {
        // Casts assume an AuthBridge.SessionListener wrapping an AuthAgent.SessionRequest; any
        // other listener throws ClassCastException.
        AuthBridge.SessionListener bridgeListener = (AuthBridge.SessionListener) this.model.listener;
        AuthAgent.SessionRequest sessionListener = (AuthAgent.SessionRequest) bridgeListener.listener;
        AuthAgent agent = sessionListener.owner;
        // Sets the in-memory IDs before onSuccess, so the callback sees them.
        agent.mSecureId = this.session.secureId;
        agent.mUniqueId = this.session.uniqueId;
        sessionListener.callBack.onSuccess();
    }
}
