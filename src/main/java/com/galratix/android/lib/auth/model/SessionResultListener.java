/*
 * Receives the HTTP callbacks of a session request and forwards each one to SessionModel's shared
 * handler as a runnable that carries the model. The start, failure, cancel and success handling
 * therefore all run on that handler's thread, in the order the callbacks were posted.
 */
package com.galratix.android.lib.auth.model;

import android.content.SharedPreferences;

import com.galratix.android.lib.auth.entity.Session;
import com.galratix.android.lib.auth.util.network.HttpError;
import com.galratix.android.lib.auth.util.network.HttpResultListener;

/**
 * HTTP callbacks may arrive off the main thread; each result is posted to the handler.
 */
public class SessionResultListener implements HttpResultListener {
    public final SessionModel model;

    public SessionResultListener(SessionModel model) {
        this.model = model;
    }

    @Override
    public void startLoading() {
        SessionModel.handler.post(new SessionStartRunnable(this.model));
    }

    @Override
    public void onFailed(HttpError error) {
        SessionModel.handler.post(new SessionFailureRunnable(this.model, error));
    }

    @Override
    public void onCanceled() {
        SessionModel.handler.post(new SessionCancelRunnable(this.model));
    }

    @Override
    public void onSuccess(Object result) {
        // The cast assumes the HTTP layer delivers a Session, and any other result throws
        // ClassCastException.
        Session session = (Session)result;

        // ユニークIDとセキュアIDを内部ストレージに保存
        SharedPreferences.Editor editor = this.model.preferences.edit();
        editor.putString("spUniqueId", session.uniqueId);
        // commit writes synchronously before the success runnable is posted, so both IDs are
        // already in preferences when SessionSuccessRunnable runs.
        editor.commit();
        SharedPreferences.Editor editor2 = this.model.preferences.edit();
        editor2.putString("spSecureId", session.secureId);
        editor2.commit();

        SessionModel.handler.post(new SessionSuccessRunnable(this.model, session));
    }
}
