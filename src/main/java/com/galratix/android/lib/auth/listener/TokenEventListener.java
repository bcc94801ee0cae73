package com.galratix.android.lib.auth.listener;

import com.galratix.android.lib.auth.model.HttpError;

/**
 * トークン発行・更新の結果を受け取るリスナー.
 * The token service calls the forms with arguments; the older Java screens implement the forms
 * without (or with {@link com.galratix.android.lib.auth.util.network.HttpError}), which the
 * TokenModel calls. A listener written for the older forms still hears the token service.
 */
public interface TokenEventListener {

    void onStartPublishToken();

    /**
     * A listener that overrides only the no-argument form still hears the token service: this
     * default forwards to it.
     */
    default void onCompleteLogin(String accessToken) {
        onCompleteLogin();
    }

    default void onFailedLogin(HttpError error) {
        // Only the error code and log message carry over to the older error; its other fields keep
        // their defaults.
        com.galratix.android.lib.auth.util.network.HttpError e =
                new com.galratix.android.lib.auth.util.network.HttpError();
        e.status = error.getErrorCode();
        e.message = error.getLogMessage();
        onFailedLogin(e);
    }

    default void onCancelLogin(TokenEventCancelReason reason) {
        onCancelLogin();
    }

    /**
     * Empty defaults, so a listener overrides only the events it cares about.
     */
    default void onCompleteLogin() {
    }

    default void onFailedLogin(com.galratix.android.lib.auth.util.network.HttpError error) {
    }

    default void onCancelLogin() {
    }
}
