package com.galratix.app.store.auth;

import com.galratix.android.lib.auth.DMMAuthSDK;

/**
 * Holds the login library's SDK for the store (AuthAgent sets it up).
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
}
