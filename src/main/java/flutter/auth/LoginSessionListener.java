/*
 * Drives one publishDmmSession request from session issue to its AuthCallback, retrying through
 * the SDK when the server asks for a new login or token. Each retry that succeeds issues the
 * session again with a fresh listener holding the same owner, callback, request and activity. The
 * request therefore keeps its reply target across any number of rounds. A cancelled session ends
 * in a logout, while a cancelled login screen or refresh only forwards onCancel.
 */
package flutter.auth;

import android.app.Activity;
import android.content.Context;

import com.galratix.android.lib.auth.AuthenticationListener;
import com.galratix.android.lib.auth.api.openapi.DMMOpenAPIErrorMessage;
import com.galratix.android.lib.auth.listener.SessionEventCancelReason;
import com.galratix.android.lib.auth.listener.SessionEventListener;
import com.galratix.android.lib.auth.listener.TokenEventCancelReason;
import com.galratix.android.lib.auth.listener.TokenEventListener;
import com.galratix.android.lib.auth.model.HttpError;
import com.galratix.android.lib.auth.model.SessionID;
import com.galratix.app.store.R;
import com.galratix.games.flutter.android.plugin.auth.LoginRequest;

/**
 * Converts session-issue events into AuthCallback calls and recovers from some server errors by
 * showing the login screen or refreshing the token; it is also the listener of that login screen
 * and of that refresh, after which the session is asked for again.
 */
public final class LoginSessionListener implements SessionEventListener, AuthenticationListener, TokenEventListener
{
    public final AuthPlugin owner;
    public final AuthCallback callback;
    public final LoginRequest request;
    /**
     * An Activity, used for string resources and for its application context at logout.
     */
    public final Activity context;

    public LoginSessionListener(final AuthPlugin owner, final AuthCallback callback, final LoginRequest request, final Activity context) {
        this.owner = owner;
        this.callback = callback;
        this.request = request;
        this.context = context;
    }

    /**
     * A cancelled session also logs out, clearing the stored user id and hash through the
     * application context, before it reports the cancel.
     */
    @Override
    public final void onCancelSessions(final SessionEventCancelReason sessionEventCancelReason) {
        final Context applicationContext = this.context.getApplicationContext();
        this.owner.logout(applicationContext);
        this.callback.onCancel();
    }

    @Override
    public final void onCompleteSession(final SessionID sessionID) {
        final String uniqueId = sessionID.getUniqueId();
        final String secureId = sessionID.getSecureId();
        this.callback.onSessionCompleted(uniqueId, secureId);
    }

    @Override
    public final void onFailedSession(final HttpError httpError) {
        final boolean isServerError = httpError instanceof HttpError.ServerError;
        final AuthCallback callback = this.callback;
        // A server error with a recognized API error may be retried. Any other server error, or
        // one with no API error, reports kind 3 with the HTTP error code and log message.
        if (isServerError) {
            final DMMOpenAPIErrorMessage apiError = ((HttpError.ServerError) httpError).getApiError();
            if (apiError == null) {
                callback.onError(3, String.valueOf(httpError.getErrorCode()), httpError.getLogMessage());
                return;
            }
            final int ordinal = apiError.ordinal();
            final AuthPlugin owner = this.owner;
            switch (ordinal) {
                // These two ordinals reopen the login screen with this listener as the
                // AuthenticationListener, whose onSuccess then issues the session again.
                case 103:
                case 106:
                    owner.sdk.launchLoginScreen(this.request.isR18(), this);
                    return;
                // This ordinal refreshes the token with this listener as the TokenEventListener; a
                // completed refresh issues the session again through onCompleteLogin.
                case 107: {
                    owner.sdk.refreshAccessTokenIfNeeded(this);
                    return;
                }
                default:
                    callback.onError(3, String.valueOf(httpError.getErrorCode()), httpError.getLogMessage());
                    return;
            }
        }
        // Internal errors report kind 4 with the error code and log message.
        if (httpError instanceof HttpError.InternalError) {
            callback.onError(4, String.valueOf(httpError.getErrorCode()), httpError.getLogMessage());
        }
    }

    @Override
    public final void onStartSession() {
    }

    /** The relaunched login screen logged in: the session is asked for again, for the same caller. */
    @Override
    public final void onSuccess(final String accessToken) {
        this.owner.sdk.issueSessionID(new LoginSessionListener(this.owner, this.callback, this.request, this.context));
    }

    /**
     * The relaunched login screen failed: an HTTP error (kind 4) whose message names the failure
     * with its code, e.g. "<network error> (10003)".
     */
    @Override
    public final void onFailure(final HttpError httpError) {
        final int errorCode = httpError.getErrorCode();
        String message = this.context.getString(R.string.login_sdk_other_error);
        // 10000 and 10003 pick the network-error string, 10001 and 10004 pick the login-error
        // string, and any other code keeps the generic string. For example, code 10004 yields the
        // login-error text followed by " (10004)".
        switch (errorCode) {
            case 10000:
            case 10003:
                message = this.context.getString(R.string.login_sdk_network_error);
                break;
            case 10001:
            case 10004:
                message = this.context.getString(R.string.login_sdk_error);
                break;
        }
        // The code is also passed as a string, to become the channel error code.
        this.callback.onError(4, String.valueOf(errorCode), message + " (" + errorCode + ")");
    }

    /**
     * A cancelled login screen forwards the cancel without logging out, unlike onCancelSessions.
     */
    @Override
    public final void onCancel(final TokenEventCancelReason tokenEventCancelReason) {
        this.callback.onCancel();
    }

    @Override
    public final void onStartPublishToken() {
    }

    /** The token was refreshed: the session is asked for again. */
    @Override
    public final void onCompleteLogin(final String accessToken) {
        onSuccess(accessToken);
    }

    @Override
    public final void onFailedLogin(final HttpError httpError) {
        // A failed refresh reports in the same way as a failed login screen, with the same
        // code-based message.
        onFailure(httpError);
    }

    @Override
    public final void onCancelLogin(final TokenEventCancelReason tokenEventCancelReason) {
        this.callback.onCancel();
    }
}
