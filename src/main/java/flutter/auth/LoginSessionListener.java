package flutter.auth;

import android.app.Activity;
import android.content.Context;

import com.galratix.android.lib.auth.api.openapi.DMMOpenAPIErrorMessage;
import com.galratix.android.lib.auth.listener.SessionEventCancelReason;
import com.galratix.android.lib.auth.listener.SessionEventListener;
import com.galratix.android.lib.auth.model.HttpError;
import com.galratix.android.lib.auth.model.SessionID;
import com.galratix.games.flutter.android.plugin.auth.LoginRequest;
import com.google.android.gms.internal.measurement.D1_2;

import app.handler.MultiHandler;

/**
 * Converts session-issue events into AuthCallback calls and recovers from some server errors by
 * showing the login screen or refreshing the token.
 */
public final class LoginSessionListener implements SessionEventListener
{
    public final AuthPlugin owner;
    public final AuthCallback callback;
    public final LoginRequest request;
    public final Activity context;

    public LoginSessionListener(final AuthPlugin owner, final AuthCallback callback, final LoginRequest request, final Activity context) {
        this.owner = owner;
        this.callback = callback;
        this.request = request;
        this.context = context;
    }

    @Override
    public final void onCancelSessions(final SessionEventCancelReason sessionEventCancelReason) {
        // A cancelled session logs out, which also clears the stored user id and hash, before the
        // cancel is reported.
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
        final boolean b = httpError instanceof HttpError.ServerError;
        final AuthCallback callback = this.callback;
        if (b) {
            final DMMOpenAPIErrorMessage apiError = ((HttpError.ServerError) httpError).getApiError();
            // A server error with no API error code is reported as kind 3 (API_ERROR).
            if (apiError == null) {
                callback.onError(3, String.valueOf(httpError.getErrorCode()), httpError.getLogMessage());
                return;
            }
            final int ordinal = apiError.ordinal();
            final AuthPlugin owner = this.owner;
            // The switch runs on the raw enum ordinal, so these cases depend on the constant order
            // in the SDK version in use.
            switch (ordinal) {
                case 103:
                case 106:
                    // Here isR18 is passed as is, while AuthMethodHandler passes its negation for
                    // the same SDK call.
                    owner.sdk.launchLoginScreen(this.request.isR18(), new MultiHandler(this));
                    return;
                case 107: {
                    final D1_2 retry = new D1_2(this, (HttpError.ServerError) httpError, 3);
                    owner.sdk.refreshAccessTokenIfNeeded(new MultiHandler(retry));
                    return;
                }
                default:
                    callback.onError(3, String.valueOf(httpError.getErrorCode()), httpError.getLogMessage());
                    return;
            }
        }
        // Errors that are neither ServerError nor InternalError get no callback, so the channel
        // call is never answered.
        if (httpError instanceof HttpError.InternalError) {
            callback.onError(4, String.valueOf(httpError.getErrorCode()), httpError.getLogMessage());
        }
    }

    @Override
    public final void onStartSession() {
    }
}
