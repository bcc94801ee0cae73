/*
 * Resumes a pending login when this activity starts, using the shared AuthPlugin instance. It
 * first makes sure the SDK exists. If the intent extras hold an auth code, it exchanges that code
 * for an access token through IssueTokenCallback. Otherwise it compares the stored user ID with
 * the SDK's user ID and asks the plugin to restart the app.
 */
package com.galratix.games.flutter.android.plugin.auth.app;

import flutter.auth.AuthPlugin;

import callback.IssueTokenCallback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galratix.android.lib.auth.DMMAuthSDK;
import com.galratix.app.store.R;

/** ログイン処理を再開するためのActivity */
public class ResumeLoginActivity extends Activity {

  @Override
  public final void onCreate(Bundle bundle) {
    super.onCreate(bundle);

    Bundle extras = null;
    Intent intent = getIntent();
    if (intent != null) {
      extras = intent.getExtras();
    }

    AuthPlugin plugin = AuthPlugin.INSTANCE;
    Context context = getApplicationContext();
    // SDKが未初期化の場合はここで初期化する
    if (plugin.sdk == null) {
      // Runs before any extras check so that the token exchange below can call plugin.sdk.
      plugin.initSdk(context);
    }

    // extrasがない場合は再起動
    if (extras == null) {
      plugin.restartApp(this, true);
      return;
    }

    // 認可コード
    String dmmAuthCode = extras.getString("dmm_auth_code");
    if (dmmAuthCode != null) {
      // IssueTokenCallback takes over from here, so the method returns without calling restartApp.
      plugin.sdk.issueAccessToken(dmmAuthCode, new IssueTokenCallback(plugin, this, context));
      return;
    }

    boolean shouldRestart = false;
    if (extras.getBoolean("complete_continues_login", false)) {
      DMMAuthSDK sdk = plugin.sdk;
      // If sdk is null, the logged-in ID becomes "", which matches only when no extraUserId is
      // stored either.
      String loggedInUserId = sdk != null ? sdk.getUserId() : "";
      String storedUserId = getSharedPreferences("DmmAuthLibrary", 0).getString("extraUserId", "");

      // ユーザーIDが一致しない場合は再起動
      if (!storedUserId.equals(loggedInUserId)) {
        shouldRestart = true;
        plugin.logoutWithToast(this, context.getString(R.string.message_logout_resume));
      } else {
        shouldRestart = false;
      }
    }
    // Without the complete_continues_login flag, shouldRestart stays false.
    plugin.restartApp(this, shouldRestart);
  }
}
