/*
 * Registration screen with two entry paths. When opened by a VIEW intent carrying an auth redirect
 * with a new code, it publishes a token through AuthBridge and shows no web page. Otherwise it
 * reads guest and result-mode extras and opens the register page in a WebView driven by
 * OlgRegisterWebViewClient, which reads this activity's public fields. onCompleteLogin either
 * hands a result back to the caller or starts MainActivity.
 */
package com.galratix.app.store.auth.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;


import com.galratix.android.lib.auth.Settings;
import com.galratix.android.lib.auth.listener.RegisterEventListener;
import com.galratix.android.lib.auth.model.AuthCodeModel;
import com.galratix.android.lib.auth.model.TokenModel;
import com.galratix.android.lib.auth.register.RegisterWebView;
import com.galratix.android.lib.auth.util.network.HttpError;
import com.galratix.app.store.R;
import com.galratix.app.store.activity.MainActivity;
import com.galratix.app.store.auth.AuthBridge;
import com.galratix.app.store.auth.OlgRegisterWebViewClient;
import com.galratix.app.store.dmp.AiADSdkBuilder;
import com.galratix.app.store.dmp.impl.AbstractAiADSdk;
import com.galratix.app.store.util.CommonUtil;

public class RegisterClientActivity extends AuthActivity implements RegisterEventListener {
    /**
     * Start as empty strings but become null when the starting intent lacks the extra, since
     * getStringExtra returns null for a missing key.
     */
    public String encryptId = "";
    public String mAppId = "";
    public boolean mIsUseOfResult = false;
    public boolean mIsGuest = false;

    @Override
    public void onCompleteLogin() {
        Toast.makeText(getApplicationContext(), getString(R.string.msg_login), 0).show();
        // On the redirect path the extras are never read, so mIsUseOfResult stays false and
        // MainActivity is started rather than a result being returned.
        if (this.mIsUseOfResult) {
            Intent intent = new Intent();
            intent.putExtra("extrakeyResultCode", 802);
            setResult(-1, intent);
        } else {
            Intent intent2 = new Intent(this, MainActivity.class);
            intent2.setFlags(268435456);
            startActivity(intent2);
        }
        finish();
    }

    // True when the activity was opened by a VIEW intent pointing at the auth redirect URL
    private boolean isAuthResponse(Intent intent) {
        if (intent == null) {
            return false;
        }
        String action = intent.getAction();
        Uri data = intent.getData();
        if (!"android.intent.action.VIEW".equals(action) || data == null) {
            return false;
        }
        // A prefix match, so any query after the redirect URL still counts.
        return data.toString().startsWith(Settings.getRedirectUrl(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_register);
        Intent intent = getIntent();
        // Any intent with data, not only an auth redirect, is passed to the ad SDK's boot call.
        if (intent != null && intent.getData() != null) {
            ((AbstractAiADSdk) AiADSdkBuilder.sAiADSdkInstance).boot(getApplicationContext(), intent.getDataString());
        }
        if (isAuthResponse(intent)) {
            Uri data = intent.getData();
            // A redirect without a code query parameter skips the token step and continues to the
            // normal register page.
            if (!CommonUtil.isEmpty(data.getQueryParameter("code"))) {
                String uri = data.toString();
                AuthCodeModel authCodeModel = new AuthCodeModel(this);
                String fromUrl = authCodeModel.getFromUrl(Uri.parse(uri));
                if (!CommonUtil.isEmpty(fromUrl)) {
                    String fromSharedPreference = authCodeModel.getFromSharedPreference();
                    if (CommonUtil.isEmpty(fromSharedPreference)) {
                        authCodeModel.save(fromUrl);
                    } else if (!fromSharedPreference.equals(fromUrl)) {
                        authCodeModel.save(fromUrl);
                    } else {
                        // A code equal to the stored one is ignored, so reopening the same
                        // redirect falls through to the register page instead of publishing again.
                        fromUrl = "";
                    }
                } else {
                    fromUrl = "";
                }
                if (!CommonUtil.isEmpty(fromUrl)) {
                    AuthBridge instance = AuthBridge.getInstance();
                    AuthBridge.OnTokenPublishListener onTokenPublishListener = new AuthBridge.OnTokenPublishListener() {
                        @Override
                        public void onSuccess() {
                            onCompleteLogin();
                        }

                        @Override
                        public void onFailure(HttpError error) {
                            onFailedLogin(error);
                        }

                        @Override
                        public void onCancel() {
                            onCancelLogin();
                        }
                    };
                    // The bridge listener sends success, failure and cancel to onCompleteLogin,
                    // onFailedLogin and onCancelLogin. Returning here leaves the register WebView
                    // unloaded.
                    new TokenModel(this).publishToken(fromUrl, new AuthBridge.TokenPublishListener(instance, onTokenPublishListener));
                    return;
                }
            }
        }
        // Extras are read on every creation, so recreation keeps the values the activity was started with.
        if (intent != null) {
            this.mIsGuest = intent.getBooleanExtra("is_guest", false);
            this.mIsUseOfResult = intent.getBooleanExtra("is_use_of_result", false);
            this.mAppId = intent.getStringExtra("upgrade_app_id");
            this.encryptId = intent.getStringExtra("guest_encrypt_id");
        }
        RegisterWebView registerWebView = (RegisterWebView) findViewById(R.id.registerWebView);
        // The extras must be read first, because mIsGuest is passed into the client's constructor
        // and its isGuest does not follow later changes.
        OlgRegisterWebViewClient olgRegisterWebViewClient = new OlgRegisterWebViewClient(this, this, this.mIsGuest);
        registerWebView.clearCache(true);
        // The starting URL carries client_id; register links without it are sent to an external
        // browser by the client.
        registerWebView.loadUrl(this.mIsGeneral ? String.format("%s?client_id=%s", "https://www.shop.example/my/-/register/", Settings.getClientId(this)) : String.format("%s?client_id=%s", "https://www.shop-jp.example/my/-/register/", Settings.getClientId(this)));
        registerWebView.setWebViewClient(olgRegisterWebViewClient);
        registerWebView.getSettings().setJavaScriptEnabled(true);
    }
}
