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

/**
 * One listener type shared by several callers; kind only selects between branches, and those
 * branches currently behave the same.
 */
public final class AuthResultListener implements TokenEventListener, AuthCallback
{
    public final int kind;
    public final MethodResult result;

    public AuthResultListener(final int i, final MethodResult methodResult) {
        this.kind = i;
        this.result = methodResult;
    }

    public void onBooleanResult(final boolean b) {
        switch (this.kind) {
            case 3: {
                this.result.success(b);
                return;
            }
            default: {
                this.result.success(b);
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
    public void onSessionCompleted(final String s, final String s2) {
        final SessionIDResponse sessionIDResponse = new SessionIDResponse(s2, s);
        final String json = PluginBaseResponse.gson.toJson(sessionIDResponse);
        this.result.success(json);
    }

    public void onSqliteError(final String s, final HashMap hashMap) {
        this.result.error("sqlite_error", s, hashMap);
    }

    /**
     * Cancelling a session reports an error whose code, message and details are all empty strings.
     */
    @Override
    public void onCancel() {
        this.result.error("", "", "");
    }

    /**
     * Login cancel and failure are reported as success carrying a JSON AuthPluginResponse, so the
     * Dart side reads the status from the body and not from a channel error.
     */
    @Override
    public void onCancelLogin(final TokenEventCancelReason tokenEventCancelReason) {
        final AuthPluginResponse authPluginResponse = new AuthPluginResponse(tokenEventCancelReason);
        final String json = PluginBaseResponse.gson.toJson(authPluginResponse);
        this.result.success(json);
    }

    @Override
    public void onCompleteLogin(final String s) {
        final AuthPluginResponse authPluginResponse = new AuthPluginResponse();
        final String json = PluginBaseResponse.gson.toJson(authPluginResponse);
        this.result.success(json);
    }

    @Override
    public void onFailedLogin(final HttpError httpError) {
        final AuthPluginResponse authPluginResponse = new AuthPluginResponse(httpError);
        final String json = PluginBaseResponse.gson.toJson(authPluginResponse);
        this.result.success(json);
    }

    @Override
    public void onStartPublishToken() {
    }

    /**
     * Maps the numeric kind to a details tag: 1 NEED_LOGIN, 2 NEED_TOKEN_REFRESH, 3 API_ERROR, 4
     * HTTP_ERROR. Any other value throws a NullPointerException.
     */
    @Override
    public void onError(final int n, final String message, final String message2) {
        String s;
        if (n != 1) {
            if (n != 2) {
                if (n != 3) {
                    if (n != 4) {
                        // Unknown error kind
                        throw null;
                    }
                    s = "HTTP_ERROR";
                } else {
                    s = "API_ERROR";
                }
            } else {
                s = "NEED_TOKEN_REFRESH";
            }
        } else {
            s = "NEED_LOGIN";
        }
        // The code and message come from the caller; LoginSessionListener passes the HTTP error
        // code and its log message.
        this.result.error(message, message2, s);
    }
}
