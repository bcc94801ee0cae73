/*
 * Receives the outcome of the login or member registration screen: success with an access token,
 * failure with an error, or cancel with a reason.
 */
package com.galratix.android.lib.auth;

import com.galratix.android.lib.auth.listener.TokenEventCancelReason;
import com.galratix.android.lib.auth.model.HttpError;

/**
 * ログイン・会員登録画面の結果を受け取るリスナー.
 */
public interface AuthenticationListener {

    void onSuccess(String accessToken);

    void onFailure(HttpError error);

    void onCancel(TokenEventCancelReason reason);
}
