/*
 * Shows the mission page in an in-app WebView, going first through the site's pass-through page so
 * the signed-in state carries over. onCreate reads the access_page and adult extras. It sets up
 * the WebView with JavaScript, the custom client, and the base class's chrome client and
 * long-press listener, and registers the JavaScript bridge with its setUserId command before
 * anything loads. For the mission page it writes the session cookies, then loads the first URL
 * through the same client that handles later links; any other page finishes the screen. Back walks
 * the WebView history before leaving.
 */
package com.galratix.app.store.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.galratix.app.store.R;
import com.galratix.app.store.activity.interfaces.JavascriptInterface;
import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.base.WebViewBaseActivity;
import com.galratix.app.store.util.CommonUtil;
import com.galratix.app.store.util.CookieUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * A web page screen whose page moves on inside the app (extra access_page): the mission page.
 * Pages of the mission site stay in the app with the store's custom headers, other links open in
 * the browser ($CustomWebViewClient).
 */
public class WithNavigateWebViewActivity extends WebViewBaseActivity {

    /**
     * Which page to show, from the access_page extra; a missing extra leaves it null, which is not
     * the mission page, so onCreate finishes.
     */
    public WithNavigateWebViewActivity$ACCESS_PAGE mAccessPage;
    /**
     * Picks the domain of both the mission URL and the pass-through URL, so the two always stay on
     * the same site.
     */
    public boolean mIsR18 = false;
    public WebView mWebView;
    public ProgressBar mTitleProgress;
    public ProgressBar mLoadingProgress;
    /**
     * Created with the screen and exposed to page scripts; onCreate fills its command map before
     * the first load.
     */
    public final JavascriptInterface javascriptInterface = new JavascriptInterface();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView adds content, or the
        // framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_webview);

        Intent intent = getIntent();
        mAccessPage = (WithNavigateWebViewActivity$ACCESS_PAGE) intent.getSerializableExtra("access_page");
        mIsR18 = intent.getBooleanExtra("extrakeyIsAdult", false);

        mWebView = findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Compatibility mode lets a secure page load some insecure subresources by the WebView's
        // own rules instead of blocking all of them.
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Also kept in a local, since the first load below goes through this same client.
        WithNavigateWebViewActivity$CustomWebViewClient client = new WithNavigateWebViewActivity$CustomWebViewClient(this);
        mWebView.setWebViewClient(client);
        mWebView.setWebChromeClient(new WebViewBaseActivity.DmmWebChromeClient());
        mWebView.setOnLongClickListener(new WebViewBaseActivity.LongClickListener());
        mTitleProgress = findViewById(R.id.title_progress);
        mTitleProgress.setVisibility(View.INVISIBLE);
        mLoadingProgress = findViewById(R.id.loading_progress);
        findViewById(R.id.btn_close).setOnClickListener(v -> finish());

        // Registered before the first load, since a bridge added with addJavascriptInterface is
        // visible only to pages loaded after it.
        mWebView.addJavascriptInterface(javascriptInterface, "dmm");
        // Binds the command name setUserId to a WebViewJavascriptCommand that holds this screen;
        // the 2 is passed to that class as it stands.
        javascriptInterface.getCommandMap().put("setUserId", new WebViewJavascriptCommand(this, 2));

        if (mAccessPage == WithNavigateWebViewActivity$ACCESS_PAGE.MISSION_PAGE) {
            // Cookies go in before the first request so the pass-through page already sees the
            // session.
            setCookieAuthInfo();
            String missionUrl = String.format("https://mission.games.dmm.%1$s/", mIsR18 ? "co.jp" : "com");
            try {
                // through経由で開き、ログイン状態をミッションページに引き継ぐ
                String throughUrl = String.format("https://www.dmm.%1$s/my/-/through/?path=%2$s",
                        mIsR18 ? "co.jp" : "com", URLEncoder.encode(missionUrl, "UTF-8"));
                // The mission URL is percent-encoded into the path parameter, so its colon and
                // slashes survive inside the query. Loading through urlLoading rather than loadUrl
                // gives the first page the same handling as the links the client takes later.
                client.urlLoading(mWebView, Uri.parse(throughUrl));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this catch only
                // satisfies the checked exception.
                e.printStackTrace();
            }
        } else {
            // Any other access page, including a missing extra, closes the screen before anything
            // loads.
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the pages visited inside the WebView, and closes the screen
        // only once that history is empty.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The signed-in member's session ids as cookies, as WebViewActivity sets them; nothing is set
     * when the session has not been published.
     */
    public final void setCookieAuthInfo() {
        AuthAgent agent = AuthAgent.getInstance(getApplicationContext());
        String secureId = agent.mSecureId;
        String userId = agent.getUniqueId();
        // Both ids are needed; with either empty the method returns before the reset, so cookies
        // already stored stay as they were.
        if (CommonUtil.isEmpty(secureId) || CommonUtil.isEmpty(userId)) {
            return;
        }
        // The reset comes before the writes, so it cannot remove the values set right after it.
        CookieUtil.resetCookie(this);
        CookieUtil.setCookie(this, CookieUtil.COOKIE_SECURE_ID, secureId);
        CookieUtil.setCookie(this, CookieUtil.COOKIE_UNIQUE_ID, userId);
        // The secure id is written twice, once as a plain cookie and once through setCookieSecure
        // under another name.
        CookieUtil.setCookieSecure(this, CookieUtil.SECURE_ID_NAME, secureId);
    }
}
