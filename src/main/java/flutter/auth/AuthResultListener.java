/*
 * Adapts SDK token events and session outcomes to a single MethodResult. Login-style events become
 * JSON AuthPluginResponse strings sent through success, and session IDs become a JSON
 * SessionIDResponse. AuthCallback errors become channel errors whose details name the error kind.
 * AuthMethodHandler builds it as kind 0 for refreshAccessToken and kind 1 for publishDmmSession.
 */
package flutter.auth;

import com.galratix.android.lib.auth.listener.TokenEventCancelReason;
import com.galratix.android.lib.auth.listener.TokenEventListener;
import com.galratix.android.lib.auth.model.HttpError;
import com.galratix.games.flutter.android.plugin.PluginBaseResponse;
import com.galratix.games.flutter.android.plugin.auth.AuthPluginResponse;
import com.galratix.games.flutter.android.plugin.auth.SessionIDResponse;

import java.io.Serializable;
import java.util.HashMap;

import channel.MethodResult;

public final class AuthResultListener implements TokenEventListener, AuthCallback
{
    public final int kind;
    public final MethodResult result;

    public AuthResultListener(final int kind, final MethodResult methodResult) {
        this.kind = kind;
        this.result = methodResult;
    }

    /**
     * Sends the boolean itself as the reply, not a JSON string.
     */
    public void onBooleanResult(final boolean value) {
        switch (this.kind) {
            case 3: {
                this.result.success(value);
                return;
            }
            default: {
                this.result.success(value);
                return;
            }
        }
    }

    public void onSerializableResult(final Serializable serializable) {
        this.result.success(serializable);
    }

    public void onPermissionRequestInProgress() {
        switch (this.kind) {
            case 3:
                this.result.error("permissionRequestInProgress", "Another permission request is already in progress", null);
                return;
            default:
                this.result.error("permissionRequestInProgress", "Another permission request is already in progress", null);
                return;
        }
    }

    @Override
    public void onSessionCompleted(final String uniqueId, final String secureId) {
        // The response constructor takes secureId before uniqueId, the reverse of this method's
        // parameter order.
        final SessionIDResponse sessionIDResponse = new SessionIDResponse(secureId, uniqueId);
        final String json = PluginBaseResponse.gson.toJson(sessionIDResponse);
        this.result.success(json);
    }

    /**
     * Forwards message, with the map as error details, under the fixed code sqlite_error.
     */
    public void onSqliteError(final String message, final HashMap details) {
        this.result.error("sqlite_error", message, details);
    }

    @Override
    public void onCancel() {
        // A cancel arrives as a channel error whose code, message and details are all empty, not
        // as a JSON success.
        this.result.error("", "", "");
    }

    @Override
    public void onCancelLogin(final TokenEventCancelReason tokenEventCancelReason) {
        // The cancel reason travels inside the JSON body, so a cancelled login still replies
        // through success.
        final AuthPluginResponse authPluginResponse = new AuthPluginResponse(tokenEventCancelReason);
        final String json = PluginBaseResponse.gson.toJson(authPluginResponse);
        this.result.success(json);
    }

    @Override
    public void onCompleteLogin(final String accessToken) {
        // The new access token is not sent back here; callers can fetch it through getUserData.
        final AuthPluginResponse authPluginResponse = new AuthPluginResponse();
        final String json = PluginBaseResponse.gson.toJson(authPluginResponse);
        this.result.success(json);
    }

    @Override
    public void onFailedLogin(final HttpError httpError) {
        // A failed login also replies through success, with the HttpError carried inside the JSON
        // body.
        final AuthPluginResponse authPluginResponse = new AuthPluginResponse(httpError);
        final String json = PluginBaseResponse.gson.toJson(authPluginResponse);
        this.result.success(json);
    }

    /**
     * Nothing is sent when publishing starts; only the final event answers.
     */
    @Override
    public void onStartPublishToken() {
    }

    /**
     * Kinds 1 to 4 map to the details strings, and throw null raises a NullPointerException for
     * any other kind. LoginSessionListener sends 3 for API errors and 4 for HTTP errors. For
     * example, onError(4, "10003", msg) becomes error("10003", msg, "HTTP_ERROR").
     */
    @Override
    public void onError(final int errorKind, final String code, final String message) {
        String details;
        if (errorKind != 1) {
            if (errorKind != 2) {
                if (errorKind != 3) {
                    if (errorKind != 4) {
                        // Unknown error kind
                        throw null;
                    }
                    details = "HTTP_ERROR";
                } else {
                    details = "API_ERROR";
                }
            } else {
                details = "NEED_TOKEN_REFRESH";
            }
        } else {
            details = "NEED_LOGIN";
        }
        this.result.error(code, message, details);
    }
}
