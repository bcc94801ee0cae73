package session;

import android.app.Activity;
import android.content.Intent;

import com.galratix.app.store.auth.activity.DmmGameAuthenticationActivity;

import callback.DialogCallback;
import callback.RetryAction;
import flutter.auth.AuthCallback;
import flutter.auth.AuthPlugin;

/**
 * The session id DmmGameAuthenticationActivity asked for: an issued session ends the screen with
 * RESULT_OK and the ids the game logs in with (the session's unique and secure id, the user id and
 * the access token); a cancel ends it with CANCELD_LOGIN; an error offers to ask again.
 */
public final class SessionCallback implements AuthCallback {
    public final int kind;
    private final DmmGameAuthenticationActivity activity;
    private final AuthPlugin plugin;

    public SessionCallback(int kind, DmmGameAuthenticationActivity activity, AuthPlugin plugin) {
        this.kind = kind;
        this.activity = activity;
        this.plugin = plugin;
    }

    @Override
    public void onSessionCompleted(String uniqueId, String secureId) {
        Intent intent = new Intent();
        intent.putExtra("exploitIdFromPortalApp", uniqueId);
        // A null secure id is sent as an empty string, so the extra is always a string.
        intent.putExtra("secureIdFromPortalApp", secureId == null ? "" : secureId);
        intent.putExtra("com.galratix.app.store.dmmOpenId", plugin.sdk.getUserId());
        intent.putExtra("com.galratix.app.store.dmmAccessToken", plugin.sdk.getAccessToken());
        // The session answer may come off the UI thread, so the result is set and the screen
        // finished on it.
        activity.runOnUiThread(() -> {
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        });
    }

    @Override
    public void onCancel() {
        activity.runOnUiThread(activity::finishWithCanceledLogin);
    }

    @Override
    public void onError(int kind, String code, String message) {
        // The dialog callback gets this callback's kind, not the error's kind. Each retry asks for
        // the session id again, and each new error shows a new dialog.
        DmmGameAuthenticationActivity.showGameRetryDialog(activity, new RetryAction(activity::requestSessionId),
                new DialogCallback(activity, this.kind));
    }
}
