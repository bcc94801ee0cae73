package callback;

import android.content.Context;

import com.galratix.android.lib.auth.DMMAuthSDK;
import com.galratix.android.lib.auth.listener.TokenEventCancelReason;
import com.galratix.android.lib.auth.listener.TokenEventListener;
import com.galratix.android.lib.auth.model.HttpError;
import com.galratix.app.store.R;
import com.galratix.games.flutter.android.plugin.auth.app.ResumeLoginActivity;

import flutter.auth.AuthPlugin;

/**
 * The token issued for the resumed login's authorization code: the app restarts, after a logout
 * message when the login failed or was cancelled, or when it logged in another user than the
 * stored one.
 */
public final class IssueTokenCallback implements TokenEventListener {
    private final AuthPlugin plugin;
    private final ResumeLoginActivity activity;
    private final Context context;

    public IssueTokenCallback(AuthPlugin plugin, ResumeLoginActivity activity, Context context) {
        this.plugin = plugin;
        this.activity = activity;
        this.context = context;
    }

    /**
     * Nothing to do at the start; the outcome arrives through the three methods below.
     */
    @Override
    public void onStartPublishToken() {
    }

    @Override
    public void onCompleteLogin(String accessToken) {
        DMMAuthSDK sdk = plugin.sdk;
        // Without an SDK the ID is empty, which matches only an empty or missing stored ID.
        String userId = sdk != null ? sdk.getUserId() : "";
        boolean showMessage = false;
        // A different stored user means the earlier session was logged out
        if (!activity.getSharedPreferences("DmmAuthLibrary", 0).getString("extraUserId", "").equals(userId)) {
            plugin.logoutWithToast(activity, context.getString(R.string.message_logout_resume));
            showMessage = true;
        }
        // showMessage is true only when the mismatch branch above logged out.
        plugin.restartApp(activity, showMessage);
    }

    @Override
    public void onFailedLogin(HttpError error) {
        // Failure and cancel take the same path as a user mismatch: logout toast, then restart
        // with the message.
        plugin.logoutWithToast(activity, context.getString(R.string.message_logout_resume));
        plugin.restartApp(activity, true);
    }

    @Override
    public void onCancelLogin(TokenEventCancelReason reason) {
        plugin.logoutWithToast(activity, context.getString(R.string.message_logout_resume));
        plugin.restartApp(activity, true);
    }
}
