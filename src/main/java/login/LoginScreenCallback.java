package login;

import android.content.Context;

import com.galratix.android.lib.auth.AuthenticationListener;
import com.galratix.android.lib.auth.listener.TokenEventCancelReason;
import com.galratix.android.lib.auth.model.HttpError;

import flutter.auth.AuthPlugin;
import flutter.auth.LoginCallback;

/**
 * The login screen's listener for the screens other apps start: a login stores the user's hash and
 * id (as the auth channel's login does) before the callback goes on; a failure or a cancel is
 * passed on as it is.
 */
public final class LoginScreenCallback implements AuthenticationListener {
    private final AuthPlugin plugin;
    private final Context context;
    private final LoginCallback callback;
    public final int kind;

    public LoginScreenCallback(AuthPlugin plugin, Context context, LoginCallback callback, int kind) {
        this.plugin = plugin;
        this.context = context;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onSuccess(String accessToken) {
        // The user id is read after the login, so it is the account just signed in. It is stored
        // before the callback runs, so the next step can read it.
        String userId = plugin.sdk.getUserId();
        AuthPlugin.saveUserHash(context, userId);
        AuthPlugin.storeUserId(context, userId);
        callback.onSuccess();
    }

    @Override
    public void onFailure(HttpError error) {
        // The HttpError and the cancel reason stop here; the callback only learns that the login
        // failed or was cancelled.
        callback.onFailure();
    }

    @Override
    public void onCancel(TokenEventCancelReason reason) {
        callback.onCancel();
    }
}
