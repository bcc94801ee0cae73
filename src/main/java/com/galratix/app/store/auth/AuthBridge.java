package com.galratix.app.store.auth;

import android.content.Context;

import com.galratix.android.lib.auth.DMMAuthSDK;
import com.galratix.android.lib.auth.api.openapi.DMMOpenAPIErrorMessage;
import com.galratix.android.lib.auth.listener.SessionEventCancelReason;
import com.galratix.android.lib.auth.listener.SessionEventListener;
import com.galratix.android.lib.auth.listener.TokenEventListener;
import com.galratix.android.lib.auth.model.HttpError;
import com.galratix.android.lib.auth.model.SessionID;
import com.galratix.app.store.R;

import java.util.Locale;

/**
 * Holds the login library's SDK for the store (AuthAgent sets it up), refreshes its token for the
 * store's listeners and hears its session ids for AuthAgent.publishDmmSessionId.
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

    /** A session request that could not be met, with the message to show (null: none). */
    public interface OnSessionListener {
        void onFailed(String message);
    }

    /** Told how the token publish of an authorization code ended. */
    public interface OnTokenPublishListener {
        void onSuccess();

        void onFailure(com.galratix.android.lib.auth.util.network.HttpError error);

        void onCancel();
    }

    /**
     * The token publishing of an authorization code the registration screen was opened with: the
     * library saves the token it gets, then the publish listener hears how it ended.
     */
    public static final class TokenPublishListener implements TokenEventListener {
        public final AuthBridge bridge;
        public final OnTokenPublishListener listener;

        public TokenPublishListener(AuthBridge bridge, OnTokenPublishListener listener) {
            this.bridge = bridge;
            this.listener = listener;
        }

        @Override
        public void onStartPublishToken() {
        }

        @Override
        public void onCompleteLogin() {
            this.listener.onSuccess();
        }

        @Override
        public void onFailedLogin(com.galratix.android.lib.auth.util.network.HttpError error) {
            this.listener.onFailure(error);
        }

        @Override
        public void onCancelLogin() {
            this.listener.onCancel();
        }
    }

    public static synchronized AuthBridge getInstance() {
        // synchronized, so two threads cannot each create a bridge.
        if (sInstance == null) {
            sInstance = new AuthBridge();
        }
        return sInstance;
    }

    /**
     * Refreshes the access token when the SDK finds it needed (CheckLoginCallback behaviour 2
     * passes the result on).
     */
    public void refreshToken(Context context, OnTokenRefreshListener listener) {
        // mDmmAuthSDK must be set before this is called; a null SDK throws NullPointerException.
        this.mDmmAuthSDK.refreshAccessTokenIfNeeded(new CheckLoginCallback(listener, 2));
    }

    /**
     * The SDK's session events for an AuthAgent.SessionRequest: the ids go to the agent before its
     * callback succeeds; a cancelled request (no user or token) logs out; a refused one is answered
     * by its API error code: not logged in (E210009, E210012) opens the login screen when there is
     * an activity, an expired token (E210013) is refreshed and the session asked for again, any
     * other error is a message "text (code)".
     */
    public static final class SessionListener implements SessionEventListener {
        public final AuthBridge bridge;
        public final OnSessionListener listener;
        public final Context context;

        public SessionListener(AuthBridge bridge, OnSessionListener listener, Context context) {
            this.bridge = bridge;
            this.listener = listener;
            this.context = context;
        }

        @Override
        public void onStartSession() {
        }

        @Override
        public void onCompleteSession(SessionID sessionID) {
            // The listener must be an AuthAgent.SessionRequest, here and in the other handlers;
            // any other OnSessionListener throws ClassCastException.
            AuthAgent.SessionRequest request = (AuthAgent.SessionRequest) this.listener;
            // Sets the in-memory IDs before onSuccess, so the callback sees them.
            request.owner.mSecureId = sessionID.getSecureId();
            request.owner.mUniqueId = sessionID.getUniqueId();
            request.callBack.onSuccess();
        }

        @Override
        public void onCancelSessions(SessionEventCancelReason reason) {
            // A cancelled request is treated as logged out; onFailed gets null, not a message.
            ((AuthAgent.SessionRequest) this.listener).owner.logout(false);
            // Logout runs first, so the callback already sees the logged-out state.
            this.listener.onFailed(null);
        }

        @Override
        public void onFailedSession(HttpError error) {
            Context context = this.context;
            // Errors other than server errors get a message by SDK code: 10000 and 10003 mean
            // network, 10001 and 10004 a login error, and any other code the generic text.
            if (!(error instanceof HttpError.ServerError)) {
                String message = context.getString(R.string.login_sdk_other_error);
                switch (error.getErrorCode()) {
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
                this.listener.onFailed(String.format(Locale.ENGLISH, "%s (%d)", message, error.getErrorCode()));
                return;
            }
            DMMOpenAPIErrorMessage apiError = ((HttpError.ServerError) error).getApiError();
            // Missing API details are treated as code "E999999", which falls back to the generic
            // message.
            String code = apiError == null ? "E999999" : apiError.name();
            AuthAgent.SessionRequest request = (AuthAgent.SessionRequest) this.listener;
            // Neither code tells the listener. The login screen opens only when logged out and an
            // activity is known; otherwise nothing happens.
            if (code.equals("E210009") || code.equals("E210012")) {
                // 未ログインの場合はログイン画面を表示する
                if (!AuthAgent.isLoggedIn() && request.activity != null) {
                    AuthAgent.startLoginActivity(request.activity, new EmptyLoginCallback(0), false);
                }
            } else if (code.equals("E210013")) {
                // トークンを更新してから発行し直す
                this.bridge.refreshToken(context, new CheckLoginCallback(request, 17));
            } else {
                String message = context.getString(R.string.login_sdk_other_error);
                // Codes are grouped as auth, account and system errors; any other code keeps the
                // generic message.
                if (code.equals("E210001") || code.equals("E210002") || code.equals("E210007") || code.equals("E210008")
                        || code.equals("E210010") || code.equals("E210011") || code.equals("E210017") || code.equals("E210018")) {
                    message = context.getString(R.string.login_sdk_api_auth_error);
                } else if (code.equals("E210004") || code.equals("E210005") || code.equals("E210006")) {
                    message = context.getString(R.string.login_sdk_api_account_error);
                } else if (code.equals("E210019")) {
                    message = context.getString(R.string.login_sdk_api_system_error);
                }
                // For example, "message (E210004)".
                this.listener.onFailed(String.format("%s (%s)", message, code));
            }
        }
    }
}
