package com.galratix.android.lib.auth.model;

import android.content.Context;

import com.galratix.android.lib.auth.Auth;

import com.galratix.app.store.auth.AuthAgent$5;
import com.galratix.app.store.auth.AuthBridge$1;

public class SessionModel$5 implements Runnable {
    public final SessionModel model;

    public SessionModel$5(SessionModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        AuthBridge$1 bridgeListener = (AuthBridge$1) this.model.listener;
        Context context = bridgeListener.val$context;
        // A cancelled request is treated as logged out; onFailed gets null, not a message.
        Auth.logout(context);
        ((AuthAgent$5) bridgeListener.val$listener).onFailed(null);
    }
}
