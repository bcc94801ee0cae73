package com.galratix.app.store.auth;

import android.content.Context;

import com.galratix.android.lib.auth.DMMAuthSDK;
import com.galratix.android.lib.auth.listener.TokenEventCancelReason;
import com.galratix.android.lib.auth.listener.TokenEventListener;
import com.galratix.android.lib.auth.model.HttpError;

/**
 * Holds the login library's SDK for the store (AuthAgent sets it up) and turns its token events
 * into the store's refresh callback.
 */
public final class AuthBridge {
    private static AuthBridge sInstance;
    public DMMAuthSDK mDmmAuthSDK;

    /** The result of a token refresh. */
    public interface OnTokenRefreshListener {
        void onSuccess();

        void onFailure();

        void onCancel();
    }

    public static synchronized AuthBridge getInstance() {
        if (sInstance == null) {
            sInstance = new AuthBridge();
        }
        return sInstance;
    }

    /**
     * Refreshes the access token when the SDK finds it needed; a completed refresh is a success,
     * a failed or cancelled one is reported as such.
     */
    public void refreshToken(Context context, OnTokenRefreshListener listener) {
        this.mDmmAuthSDK.refreshAccessTokenIfNeeded(new TokenEventListener() {
            @Override
            public void onStartPublishToken() {
            }

            @Override
            public void onCompleteLogin(String accessToken) {
                listener.onSuccess();
            }

            @Override
            public void onFailedLogin(HttpError error) {
                listener.onFailure();
            }

            @Override
            public void onCancelLogin(TokenEventCancelReason reason) {
                listener.onCancel();
            }
        });
    }
}
