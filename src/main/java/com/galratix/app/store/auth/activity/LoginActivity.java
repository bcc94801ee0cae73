/*
 * Login screen that loads the OAuth authorize page into a LoginWebView and receives results
 * through LoginEventListener. On success it refreshes the user hash, clears a cached app list and
 * queues a background task before returning RESULT_OK. A request to register instead returns a
 * separate result code.
 */
package com.galratix.app.store.auth.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.galratix.android.lib.auth.Settings;
import com.galratix.android.lib.auth.listener.LoginEventListener;
import com.galratix.android.lib.auth.login.LoginWebView;
import com.galratix.android.lib.auth.login.LoginWebViewClient;
import com.galratix.app.store.R;
import com.galratix.app.store.connection.GetMyAppConnection;
import com.galratix.app.store.executor.StoreSingleThreadExecutor;
import com.galratix.app.store.task.AfterLoginTask;

import java.util.concurrent.ExecutorService;

public class LoginActivity extends AuthActivity implements LoginEventListener {
    @Override
    public void onCallRegistration() {
        // Closes with result code 100002 and no data, leaving the caller to react.
        setResult(100002);
        finish();
    }

    @Override
    public void onCompleteLogin() {
        this.mAuthAgent.refreshUserHash();
        GetMyAppConnection.clearCache(getApplicationContext());
        StoreSingleThreadExecutor instance = StoreSingleThreadExecutor.instance;
        AfterLoginTask task = new AfterLoginTask(getApplicationContext());
        ExecutorService executorService = instance.executorService;
        // A null executor throws before the toast and setResult, so the activity stays open.
        if (executorService == null) {
            throw new IllegalStateException("Executor already shutdown.");
        }
        executorService.submit(task);
        Toast.makeText(this, getString(R.string.msg_login), 1).show();
        setResult(-1);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_login);
        LoginWebView loginWebView = (LoginWebView) findViewById(R.id.loginWebView);
        loginWebView.setWebViewClient(new LoginWebViewClient(this, this));
        loginWebView.clearCache(true);
        // Requests an authorization code with this app's client id, on the host chosen by
        // mIsGeneral; the cache is cleared first, so no stale page is shown.
        loginWebView.loadUrl(this.mIsGeneral ? String.format("https://www.shop.example/my/-/authorize/?response_type=code&client_id=%s", Settings.getClientId(this)) : String.format("https://www.shop-jp.example/my/-/authorize/?response_type=code&client_id=%s", Settings.getClientId(this)));
        loginWebView.getSettings().setJavaScriptEnabled(true);
    }
}
