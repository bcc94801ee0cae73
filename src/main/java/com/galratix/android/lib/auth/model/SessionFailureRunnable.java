/*
 * Runs on the session handler after a failed session request and turns the HttpError into exactly
 * one outcome: a login screen, a silent token refresh, or an onFailed call whose text is a
 * localized message plus the code. Status 10005 branches on the API error code string, and every
 * other status picks a message by its number. The model's listener must be an
 * AuthBridge.SessionListener. The login and refresh branches also need its inner listener to be an
 * AuthAgent.SessionRequest.
 */
package com.galratix.android.lib.auth.model;

import android.app.Activity;
import android.content.Context;

import com.galratix.android.lib.auth.util.network.HttpApiError;
import com.galratix.android.lib.auth.util.network.HttpError;
import com.galratix.app.store.R;
import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.auth.AuthBridge;
import com.galratix.app.store.auth.CheckLoginCallback;
import com.galratix.app.store.auth.EmptyLoginCallback;

import java.util.Locale;

/**
 * 10005 signals an API error, handled by its code; other values map to generic messages.
 */
public class SessionFailureRunnable implements Runnable {
    public final SessionModel model;
    public final HttpError error;

    public SessionFailureRunnable(SessionModel model, HttpError error) {
        this.model = model;
        this.error = error;
    }

    @Override
    public void run() {
        AuthBridge.SessionListener bridgeListener = (AuthBridge.SessionListener) this.model.listener;
        // Only the status number decides the first branch, and apiError is read only when the
        // status is 10005.
        int errorCode = this.error.status;
        if (errorCode == 10005) {
            // APIエラーの場合はエラーコードに応じて処理する
            HttpApiError apiError = this.error.apiError;
            String code;
            if (apiError == null) {
                // Missing API details are treated as code "E999999", which falls back to the
                // generic message.
                code = "E999999";
            } else {
                // apiError.code is used as it is. The comparisons below call equals on it, so it
                // must not be null.
                code = apiError.code;
            }
            // E210009 and E210012 mean not logged in. E210012 also appears in the auth list below,
            // but this branch catches it first.
            if (!code.equals("E210009") && !code.equals("E210012")) {
                if (code.equals("E210013")) {
                    // トークンを更新する
                    AuthAgent.SessionRequest sessionListener = (AuthAgent.SessionRequest) bridgeListener.listener;
                    // On E210013 the token is refreshed with no error shown, and the session is
                    // asked for again.
                    AuthBridge.getInstance().refreshToken(sessionListener.owner.mContext, new CheckLoginCallback(sessionListener, 17));
                } else {
                    AuthBridge.OnSessionListener listener = bridgeListener.listener;
                    Context context = bridgeListener.context;
                    // The default message for any code that matches none of the lists below,
                    // E999999 among them.
                    String message = context.getString(R.string.login_sdk_other_error);
                    // Codes are tested as groups: auth codes first, then account codes, then
                    // E210019 for the system message. For example, E210005 fails the first test,
                    // enters the inner branch and gets the account message.
                    if (!code.equals("E210001") && !code.equals("E210002") && !code.equals("E210007") && !code.equals("E210008")
                            && !code.equals("E210010") && !code.equals("E210011") && !code.equals("E210012")
                            && !code.equals("E210017") && !code.equals("E210018")) {
                        if (!code.equals("E210004") && !code.equals("E210005") && !code.equals("E210006")) {
                            if (code.equals("E210019")) {
                                message = context.getString(R.string.login_sdk_api_system_error);
                            }
                        } else {
                            message = context.getString(R.string.login_sdk_api_account_error);
                        }
                    } else {
                        message = context.getString(R.string.login_sdk_api_auth_error);
                    }
                    // For example, "message (E210004)".
                    String text = String.format("%s (%s)", message, code);
                    listener.onFailed(text);
                }
            } else {
                // 未ログインの場合はログイン画面を表示する
                AuthAgent.SessionRequest sessionListener = (AuthAgent.SessionRequest) bridgeListener.listener;
                // When the agent is already logged in, nothing happens at all and no callback is
                // called.
                if (!AuthAgent.isLoggedIn()) {
                    Activity activity = sessionListener.activity;
                    if (activity != null) {
                        // Login is shown only when there is an Activity and the agent is not
                        // already logged in.
                        AuthAgent.startLoginActivity(activity, new EmptyLoginCallback(0), false);
                    }
                }
            }
        } else {
            AuthBridge.OnSessionListener listener = bridgeListener.listener;
            Context context = bridgeListener.context;
            String message = context.getString(R.string.login_sdk_other_error);
            // 10000 and 10003 give the network message, and 10001 and 10004 give the generic
            // error. 10002 and any other status keep the other-error message.
            switch (errorCode) {
                case 10000:
                case 10003:
                    message = context.getString(R.string.login_sdk_network_error);
                    break;
                case 10001:
                case 10004:
                    message = context.getString(R.string.login_sdk_error);
                    break;
                default:
                    break;
            }
            // The English locale keeps the digits ASCII, for example "message (10000)".
            String text = String.format(Locale.ENGLISH, "%s (%d)", message, errorCode);
            listener.onFailed(text);
        }
    }
}
