/*
 * Base activity for the login and registration screens. It implements the token and WebView
 * callbacks with defaults: cancel closes, and failure shows a network toast and closes, while the
 * page hooks do nothing until overridden. onCreate checks connectivity, then loads the shared
 * AuthAgent and the is_general flag that subclasses use to choose a host.
 */
package com.galratix.app.store.auth.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.galratix.android.lib.auth.listener.TokenEventListener;
import com.galratix.android.lib.auth.listener.WebViewEventListener;
import com.galratix.android.lib.auth.util.NetworkUtils;
import com.galratix.android.lib.auth.util.network.HttpError;
import com.galratix.app.store.R;
import com.galratix.app.store.auth.AuthAgent;

public abstract class AuthActivity extends Activity implements TokenEventListener, WebViewEventListener {
    public AuthAgent mAuthAgent;
    /**
     * Defaults to true when the starting intent has no is_general extra.
     */
    public boolean mIsGeneral = true;

    @Override
    public void onStartPublishToken() {
    }

    @Override
    public void onCancelLogin() {
        finish();
    }

    @Override
    public void onFailedLogin(HttpError e) {
        Toast.makeText(this, getString(R.string.error_network_message), 1).show();
        finish();
    }

    @Override
    public void onWebViewLoadStart(String url) {
    }

    @Override
    public void onWebViewLoadSuccess(String url) {
    }

    @Override
    public void onWebViewLoadFail(int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() only schedules closing, so the fields below are still set and a subclass's
        // onCreate still runs after the offline toast.
        if (!NetworkUtils.isOnline(this)) {
            Toast.makeText(this, getResources().getText(R.string.error_network_message), 1).show();
            finish();
        }
        this.mAuthAgent = AuthAgent.getInstance(getApplicationContext());
        this.mIsGeneral = getIntent().getBooleanExtra("is_general", true);
    }
}
