package com.galratix.android.lib.auth.model;

import com.galratix.android.lib.auth.entity.Session;
import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.auth.AuthAgent$5;
import com.galratix.app.store.auth.AuthBridge$1;

public class SessionModel$3 implements Runnable {
    public final SessionModel model;
    public final Session session;

    public SessionModel$3(SessionModel model, Session session) {
        this.model = model;
        this.session = session;
    }

    @Override
    public void run() {
        // Casts assume an AuthBridge$1 wrapping an AuthAgent$5; any other listener throws
        // ClassCastException.
        AuthBridge$1 bridgeListener = (AuthBridge$1) this.model.listener;
        AuthAgent$5 sessionListener = (AuthAgent$5) bridgeListener.val$listener;
        AuthAgent agent = sessionListener.this$0;
        // Sets the in-memory IDs before onSuccess, so the callback sees them.
        agent.mSecureId = this.session.secureId;
        agent.mUniqueId = this.session.uniqueId;
        sessionListener.val$callBack.onSuccess();
    }
}
