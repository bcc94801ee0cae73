/*
 * Posted by SessionResultListener.onCanceled to the session handler. It takes the context and the
 * caller's listener from the AuthBridge.SessionListener held by the model.
 */
package com.galratix.android.lib.auth.model;

import android.content.Context;

import com.galratix.android.lib.auth.Auth;

import com.galratix.app.store.auth.AuthBridge;

public class SessionCancelRunnable implements Runnable {
    public final SessionModel model;

    public SessionCancelRunnable(SessionModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        // The cast assumes the model's listener is an AuthBridge.SessionListener, and any other
        // type throws ClassCastException.
        AuthBridge.SessionListener bridgeListener = (AuthBridge.SessionListener) this.model.listener;
        Context context = bridgeListener.context;
        // A cancelled request is treated as logged out; onFailed gets null, not a message.
        Auth.logout(context);
        bridgeListener.listener.onFailed(null);
    }
}
