package task;

import com.galratix.app.store.auth.AuthBridge;
import com.galratix.app.store.auth.activity.DmmAuthenticationActivity;

import callback.RetryAction;
import flutter.auth.AuthPlugin;
import flutter.auth.LoginCallback;

/**
 * DmmAuthenticationActivity's flow after a login screen or a token refresh. Built with the plugin
 * before the strings, it is the login screen's callback: a login goes on with completeAuth, a
 * failure offers to run the flow again, a cancel ends the screen with its cancel result. Built with
 * the users hash first, it hears the token refresh started beside completeAuth, which goes on with
 * the token it has, so the refresh's outcome changes nothing.
 */
public final class LoginFlowCallback implements LoginCallback, AuthBridge.OnTokenRefreshListener {
    private final DmmAuthenticationActivity activity;
    private final String packageName;
    private final String gameId;
    private final String usersHash;
    private final boolean afterLogin;

    /**
     * Plugin second marks the login screen's callback (afterLogin true). The plugin is not kept.
     */
    public LoginFlowCallback(DmmAuthenticationActivity activity, AuthPlugin plugin, String packageName, String gameId,
                             String usersHash) {
        this.activity = activity;
        this.packageName = packageName;
        this.gameId = gameId;
        this.usersHash = usersHash;
        this.afterLogin = true;
    }

    /**
     * usersHash second marks the token refresh listener (afterLogin false). All three callbacks
     * then do nothing.
     */
    public LoginFlowCallback(DmmAuthenticationActivity activity, String usersHash, String packageName, String gameId,
                             AuthPlugin plugin) {
        this.activity = activity;
        this.packageName = packageName;
        this.gameId = gameId;
        this.usersHash = usersHash;
        this.afterLogin = false;
    }

    @Override
    public void onSuccess() {
        if (afterLogin) {
            activity.completeAuth(usersHash, packageName, gameId);
        }
    }

    @Override
    public void onFailure() {
        if (afterLogin) {
            // Retry starts the whole auth flow again through startAuthFlow.
            DmmAuthenticationActivity.showRetryDialog(activity, new RetryAction(activity::startAuthFlow),
                    activity.dialogCallback);
        }
    }

    @Override
    public void onCancel() {
        if (afterLogin) {
            activity.finishWithCancel();
        }
    }
}
