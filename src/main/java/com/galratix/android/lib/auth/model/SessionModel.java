package com.galratix.android.lib.auth.model;

import android.content.Context;

import com.galratix.android.lib.auth.DMMAuthSDK;
import com.galratix.android.lib.auth.listener.SessionEventListener;

public class SessionModel extends Model {

    /**
     * The listener is cast to AuthBridge.SessionListener in SessionSuccessRunnable, SessionFailureRunnable
     * and SessionCancelRunnable, so only that type works.
     */
    public Context context = null;
    public SessionEventListener listener = null;

    public SessionModel(Context context, SessionEventListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    /**
     * セッションIDを発行する（SDK のセッション発行に任せる）
     */
    public void publish() {
        new DMMAuthSDK(context).issueSessionID(listener);
    }
}
