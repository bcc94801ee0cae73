package login;

import com.galratix.app.store.auth.AuthBridge;
import com.galratix.app.store.auth.activity.DmmGameAuthenticationActivity;

import flutter.auth.AuthPlugin;
import flutter.auth.LoginCallback;

/**
 * DmmGameAuthenticationActivity's flow after its login screen (kind 29) or its token refresh
 * (kind 27): a login or a refreshed token goes on to the session id; a cancel ends the screen with
 * CANCELD_LOGIN; a failure logs out and ends it with LOGIN_FAILED.
 */
public final class LoginDispatcher implements LoginCallback, AuthBridge.OnTokenRefreshListener {
    public final int kind;
    private final DmmGameAuthenticationActivity activity;
    private final AuthPlugin plugin;

    public LoginDispatcher(int kind, DmmGameAuthenticationActivity activity, AuthPlugin plugin, boolean flag) {
        this.kind = kind;
        this.activity = activity;
        this.plugin = plugin;
    }

    @Override
    public void onSuccess() {
        // A login and a refreshed token both go on to the same session id request.
        activity.requestSessionId();
    }

    @Override
    public void onFailure() {
        // Logout runs before the screen ends, so the plugin is already logged out when the caller
        // gets LOGIN_FAILED.
        plugin.logout(activity);
        DmmGameAuthenticationActivity.finishWithLoginFailed(activity);
    }

    @Override
    public void onCancel() {
        activity.onAuthCancel();
    }
}
