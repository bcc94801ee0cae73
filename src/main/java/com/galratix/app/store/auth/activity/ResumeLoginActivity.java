package com.galratix.app.store.auth.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.galratix.android.lib.auth.DMMAuthSDK;
import com.galratix.app.store.R;
import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.auth.AuthBridge;
import com.galratix.app.store.auth.CheckLoginCallback;

/**
 * The store's resume-login screen (the login library's resumeLoginClassName): the library opens it
 * when a login ends with no screen waiting for it, with the authorization code to log in with
 * (dmm_auth_code) or after a login it finished itself (complete_continues_login). A login of
 * another user than the one the store last logged in is logged out; then the app starts again
 * from its splash screen.
 */
public class ResumeLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The agent is fetched only for its setup; the returned instance is not kept here.
        AuthAgent.getInstance(getApplicationContext());
        Bundle extras = getIntent().getExtras();
        // Missing extras mean no code and no completed login, so the app simply restarts from its
        // splash screen.
        String code = extras != null ? extras.getString(DMMAuthSDK.KEY_DMM_AUTH_CODE) : null;
        if (code != null) {
            // CheckLoginCallback's resumed-login role checks the account and moves on
            AuthBridge.getInstance().mDmmAuthSDK.issueAccessToken(code, new CheckLoginCallback(this, 1));
            // Returns without moveSplash or finish, so this screen stays open until the callback
            // moves on.
            return;
        }
        // Only a login the library completed itself is checked; without that flag the current user
        // is kept.
        if (extras != null && extras.getBoolean(DMMAuthSDK.KEY_COMPLETE_CONTINUES_LOGIN, false) && !isLoggedInAccount()) {
            logout();
        }
        moveSplash();
    }

    /** Whether the library's user is the one the store stored at its last login. */
    public boolean isLoggedInAccount() {
        String userId = AuthAgent.getUserId();
        // A null library user never matches, so a completed login without a user id is logged out.
        return userId != null && userId.equals(getSharedPreferences("DmmAuthLibrary", 0).getString("extraUserId", ""));
    }

    public void logout() {
        AuthAgent.getInstance(getApplicationContext()).logout(false);
        Toast.makeText(this, getString(R.string.message_logout_resume), Toast.LENGTH_LONG).show();
    }

    /** Starts the app again from its launcher screen and closes this one. */
    public void moveSplash() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent != null) {
            // CLEAR_TASK works only together with NEW_TASK; the pair drops every screen of the
            // task, so the splash starts a fresh stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        // Runs even when no launch intent exists, so this screen never stays open.
        finish();
    }
}
