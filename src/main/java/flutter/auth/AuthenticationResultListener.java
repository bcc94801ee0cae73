/*
 * Answers the outcome of a register or login screen on one MethodResult. The login variant also
 * records the signed-in user's id and a timestamped hash of it before replying. The constructor
 * chooses the variant: kind 0 for registration carries no plugin or context, and kind 5 for login
 * carries both.
 */
package flutter.auth;

import android.content.Context;

import com.galratix.android.lib.auth.AuthenticationListener;
import com.galratix.android.lib.auth.listener.TokenEventCancelReason;
import com.galratix.android.lib.auth.model.HttpError;
import com.galratix.games.flutter.android.plugin.PluginBaseResponse;
import com.galratix.games.flutter.android.plugin.auth.AuthPluginResponse;

import channel.MethodResult;

/**
 * Turns register-screen and login-screen (kind 5) outcomes into JSON AuthPluginResponse strings
 * that are always delivered through success.
 */
public final class AuthenticationResultListener implements AuthenticationListener
{
    public final int kind;
    public final MethodResult result;
    public final AuthPlugin plugin;
    public final Context context;

    public AuthenticationResultListener(final int kind, final MethodResult methodResult) {
        this.kind = kind;
        this.result = methodResult;
        this.plugin = null;
        this.context = null;
    }

    /**
     * The login screen's listener: a login stores the user's hash and id before it answers.
     */
    public AuthenticationResultListener(final AuthPlugin plugin, final Context context, final MethodResult methodResult) {
        this.kind = 5;
        this.result = methodResult;
        this.plugin = plugin;
        this.context = context;
    }

    /**
     * Sends the raw boolean as the reply, not a JSON string.
     */
    public void onBooleanResult(final boolean value) {
        switch (this.kind) {
            case 1: {
                this.result.success(value);
                return;
            }
            default: {
                this.result.success(value);
                return;
            }
        }
    }

    /**
     * Reports a concurrent permission request as a channel error with a fixed code and message.
     */
    public void onPermissionRequestInProgress() {
        switch (this.kind) {
            case 1:
                this.result.error("permissionRequestInProgress", "Another permission request is already in progress", null);
                return;
            default:
                this.result.error("permissionRequestInProgress", "Another permission request is already in progress", null);
                return;
        }
    }

    @Override
    public void onCancel(final TokenEventCancelReason tokenEventCancelReason) {
        // The cancel reason goes into the JSON body, so the caller tells a cancel apart from a
        // login by the response content.
        final AuthPluginResponse authPluginResponse = new AuthPluginResponse(tokenEventCancelReason);
        final String json = PluginBaseResponse.gson.toJson(authPluginResponse);
        this.result.success(json);
    }

    @Override
    public void onFailure(final HttpError httpError) {
        // The HttpError goes into the JSON body, in the same way as a cancel reason.
        final AuthPluginResponse authPluginResponse = new AuthPluginResponse(httpError);
        final String json = PluginBaseResponse.gson.toJson(authPluginResponse);
        this.result.success(json);
    }

    @Override
    public void onSuccess(final String accessToken) {
        // Only kind 5 has a plugin and context; for kind 0 both are null, so this check keeps
        // registration from touching them. The hash is saved before the id, and both writes go
        // through apply.
        if (this.kind == 5) {
            final String userId = this.plugin.sdk.getUserId();
            AuthPlugin.saveUserHash(this.context, userId);
            AuthPlugin.storeUserId(this.context, userId);
        }
        final AuthPluginResponse authPluginResponse = new AuthPluginResponse();
        final String json = PluginBaseResponse.gson.toJson(authPluginResponse);
        this.result.success(json);
    }
}
