/*
 * Shows one of two web pages in an in-app WebView, chosen by the integer PAGE extra: 1 opens a
 * profile registration page and 2 a game information page, both for the app id in extrakeyAppId.
 * onCreate sets up the view, the user agent and the auth cookies from AuthAgent, then startBrowser
 * builds the target address, wraps it in a pass-through address and loads it. The domain suffix of
 * every address follows the extrakeyIsAdult flag. Saved instance state restores the WebView
 * history instead of reloading, and the back key walks that history before leaving the screen.
 */
package com.galratix.app.store.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galratix.app.store.R;
import com.galratix.app.store.activity.interfaces.JavascriptInterface;
import com.galratix.app.store.auth.AuthAgent;
import com.galratix.app.store.base.BaseFragmentActivity;
import com.galratix.app.store.base.WebViewBaseActivity;
import com.galratix.app.store.fragment.dialog.FanzaDisplayConfirmDialog;
import com.galratix.app.store.util.CommonUtil;
import com.galratix.app.store.util.CookieUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WebViewActivity extends BaseFragmentActivity {
    public static final int initFlag = 0;
    public static final int initFlag1 = 0;

    /**
     * 遷移HTML
     */
    public WebView webView;
    public ProgressBar progressBar;
    public ProgressBar loadingProgress;

    /** postで遷移する場合の送信パラメータ */
    public HashMap<String, Object> postParameters = new HashMap<String, Object>();

    /** カスタムヘッダ用ストアバージョン */
    public String customHeaderStoreVersion;

    /**
     * Exposed to page scripts under the name dmm; onCreate registers the commands close and
     * setUserId in its command map, with indexes 0 and 1.
     */
    public final JavascriptInterface javascriptInterface = new JavascriptInterface();
    /**
     * Set to true at the end of startBrowser and cleared in onPause, so onResume can tell a return
     * from the background apart from the first resume after loading.
     */
    public boolean resume = false;
    // isAdultパラメータ
    public boolean isR18 = false;
    // ポータルに遷移するかどうかのフラグ
    public boolean startPortal = false;
    /**
     * Final address chosen by startBrowser: the wrapped address, an empty string when the app id
     * is missing, or null for an unknown PAGE value.
     */
    public String mStartUrl = null;
    public AuthAgent mAgent;
    public boolean mIsContactAfterRegisterProfile = false;


    /**
     * Builds the two headers sent with a GET load; with store version 42, Android release 13 and
     * locale ja_JP, the app-type value ends in "42 Android 13 ja_JP".
     */
    public final HashMap<String, String> getCustomHeader() {
        String osVersion = Build.VERSION.RELEASE;
        String lang = Locale.getDefault().toString();
        String customHeaderStoreVersion = this.customHeaderStoreVersion;
        HashMap<String, String> hashMap;
        hashMap = new HashMap<>();
        String nativeApp = "DMMGAMESTORE " + customHeaderStoreVersion + " Android " + osVersion + " " + lang;
        hashMap.put("NATIVE_APP_TYPE",nativeApp);
        hashMap.put("SMARTPHONE_APP", "DMM-APP");
        return hashMap;
    }

    /**
     * 初回動作
     */
    @Override
    @SuppressWarnings("deprecation")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // カスタムヘッダ用にバージョンコードを取得
        PackageInfo packageInfo;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        // Falls back to "-1" when the package lookup fails, so the header value is never built
        // from a null version.
        customHeaderStoreVersion = Integer.toString(packageInfo != null ? packageInfo.versionCode : -1);

        // タイトルバー非表示処理
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_webview);
        // WebView初期化
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // 混在コンテンツは互換モードで扱う
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setWebViewClient(new WebViewActivity$DmmWebViewClient(this));
        webView.setWebChromeClient(new WebViewBaseActivity.DmmWebChromeClient());
        webView.setOnLongClickListener(new WebViewBaseActivity.LongClickListener());
        webView.setVerticalScrollbarOverlay(true);

        // After rotation the WebView history is restored here; startBrowser below only issues a
        // fresh load when nothing was restored.
        boolean restored = false;
        if (savedInstanceState != null) {
            //画面回転等による再生成の場合Webを再描画しない
            restored = webView.restoreState(savedInstanceState) != null;
        }

        progressBar = findViewById(R.id.title_progress);
        progressBar.setVisibility(View.INVISIBLE);
        loadingProgress = findViewById(R.id.loading_progress);
        // 閉じるボタン
        View closeButton = findViewById(R.id.btn_close);
        if (null != closeButton) {
            // Closing reports RESULT_CANCELED to the caller before finishing.
            closeButton.setOnClickListener(v -> {
                setResult(RESULT_CANCELED);
                finish();
            });
        }

        // Runs the overridden setTitle after setContentView, so the activity label is copied into
        // the txt_title view, which now exists.
        setTitle(getTitle());

        // The auth agent supplies the secure id and unique id that setCookieAuthInfo writes as
        // cookies.
        mAgent = AuthAgent.getInstance(getApplicationContext());

        Intent intent = getIntent();
        // Drives the choice between the .co.jp and .com domains in startBrowser and the age-check
        // cookie in setCookieAuthInfo.
        isR18 = intent.getBooleanExtra("extrakeyIsAdult", false);
        mIsContactAfterRegisterProfile = intent.getBooleanExtra("AFTER", false);

        // WebViewにオブジェクトを設定
        webView.addJavascriptInterface(javascriptInterface, "dmm");
        // getCommandMapの具体的な値については、JavascriptInterfaceを参照。
        javascriptInterface.getCommandMap().put("close", new WebViewJavascriptCommand(this, 0));
        // CommandMapから呼び出す。コマンド名はsetUserId
        javascriptInterface.getCommandMap().put("setUserId", new WebViewJavascriptCommand(this, 1));


        // 表示対象のページに応じてタイトルを設定する
        switch (getIntent().getExtras().getInt("PAGE")) {
            case 1:
                setTitle(getString(R.string.profile_title));
                break;

            case 2:
                setTitle(getString(R.string.netgame_support_title));
                break;

            // For any other PAGE value the activity finishes and the title is cleared, but the
            // rest of onCreate still runs; startBrowser then gets a null address and loads
            // nothing.
            default:
                finish();
                setTitle(null);
                break;
        }
        //User-agent設定
        setupUserAgent();
        // Cookieセット
        setCookieAuthInfo();
        FanzaDisplayConfirmDialog.setDialogShownStatus(getApplicationContext(),true);
        // The user agent and cookies are already set at this point, so the first load carries
        // both.
        if (!restored) {
            startBrowser();
        }
    }

    /**
     * Back first steps through the page history and only leaves the activity once the WebView has
     * no earlier page.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // 戻るボタン押下
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            // Webブラウザを「戻る」
            webView.goBack();
            return true;
        } else {
            // 他のキーは、通常のキー動作
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Marks the page as no longer freshly loaded, so the next onResume may reapply cookies.
        resume = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Cookies are refreshed only when returning with startPortal set; the flag is cleared here
        // so this happens once per setting.
        if (!resume && startPortal) {
            startPortal = false;
            setCookieAuthInfo();
        }
    }

    /**
     * 画面回転等による再生成の場合Webを再描画しないための処理
     */
    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }

    /**
     * ポータルページ用Cookieの設定
     */
    public final void setCookieAuthInfo() {
        // A missing secure id becomes an empty string so the check below can return early.
        String secureId = CommonUtil.isEmpty((String) mAgent.mSecureId) ? "" : (String) mAgent.mSecureId;
        String userId = mAgent.getUniqueId();
        // When either id is empty the method returns before resetting, so any existing cookies
        // stay as they were.
        if (secureId == null || "".equals(secureId) || userId == null || "".equals(userId)) {
            return;
        }
        // Cookie初期化
        CookieUtil.resetCookie(this);
        // Cookie Request
        CookieUtil.setCookie(this, "secid", secureId);
        CookieUtil.setCookie(this, "dmm_app_uid", userId);
        // The secure id is written twice, once as a plain cookie and once through setCookieSecure
        // under CookieUtil.SECURE_ID_NAME.
        CookieUtil.setCookieSecure(this, CookieUtil.SECURE_ID_NAME, secureId);

        // The age-check cookie is set only on the profile page (PAGE 1) in adult mode, and its
        // value is then always "true".
        if (getIntent().getExtras().getInt("PAGE") == 1 && isR18) {
            CookieUtil.setCookie(getApplicationContext(), "age_check_done", String.valueOf(isR18));
        }
    }

    /**
     * User-Agentにストアバージョンを付与する
     */
    public final void setupUserAgent() {
        // Appends the package versionName to the WebView's current user agent; if the lookup fails
        // the suffix ends in an empty version.
        PackageInfo packageInfo;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        String storeVersion = packageInfo != null ? packageInfo.versionName : "";
        final WebSettings webSettings = webView.getSettings();
        String ua = webSettings.getUserAgentString();
        // Appends to the existing string, so every call adds the suffix again.
        ua += " DMMGameStore " + storeVersion;
        webSettings.setUserAgentString(ua);
    }

    /**
     * 動作開始
     */
    public final void startBrowser() {
        //　起動引数取得
        final int pageType = getIntent().getExtras().getInt("PAGE");
        // Stays empty when the app id is missing, which the later checks treat the same as no
        // address.
        String urlString = "";

        switch (pageType) {
            // プロフィールページ
            case 1:
                final String appId = getIntent().getExtras().getString("extrakeyAppId");
                if (CommonUtil.isEmpty(appId)) {
                    finish();
                } else {
                    // 遷移先URLを設定
                    urlString = String.format("https://www.dmm.%1$s/netgame/appstore/-/regist/=/app_id=%2$s/",
                            isR18 ? "co.jp" : "com", appId);
                }
                break;
            // ゲーム情報ページ
            case 2:
                final String appIdInfo = getIntent().getExtras().getString("extrakeyAppId");
                if (CommonUtil.isEmpty(appIdInfo)) {
                    finish();
                } else {
                    urlString = String.format("https://www.dmm.%1$s/netgame/social/-/information/=/app_id=%2$s/is_app=true/",
                            isR18 ? "co.jp" : "com", appIdInfo);
                }
                break;
            default:
                // Null makes both later checks skip, so nothing is wrapped, posted or loaded.
                urlString = null;
                break;
        }
        // through経由のURLに変換する
        if (urlString != null && !urlString.isEmpty()) {
            try {
                // The whole target address is URL-encoded so that its slashes and colon survive as
                // the path parameter of the pass-through address; on an encoding failure the
                // unwrapped address is kept.
                String encodeBaseUrl = URLEncoder.encode(urlString, "UTF-8");
                urlString = String.format("https://www.dmm.%1$s/my/-/through/?path=%2$s", isR18 ? "co.jp" : "com", encodeBaseUrl);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        mStartUrl = urlString;
        if (urlString != null && !urlString.isEmpty()) {
            // Any entry in postParameters switches from a GET with custom headers to a
            // form-encoded POST, which sends no custom headers.
            if (postParameters.size() > 0) {
                Uri.Builder builder = new Uri.Builder();
                for (Map.Entry<String, Object> parameter : postParameters.entrySet()) {
                    // Each value is turned into text with toString before being encoded into the
                    // query.
                    builder.appendQueryParameter(parameter.getKey(), parameter.getValue().toString());
                }
                String query = builder.build().getEncodedQuery();
                try {
                    webView.postUrl(urlString, query.getBytes("UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                webView.loadUrl(urlString, getCustomHeader());
            }
        }

        // Set even when nothing was loaded, so onResume still waits for an onPause first.
        resume = true;
    }

    @Override
    public final void setTitle(CharSequence title) {
        super.setTitle(title);
        // The title view is optional in the layout; when it is absent only the window title
        // changes.
        TextView textView = findViewById(R.id.txt_title);
        if (textView != null) {
            if (title == null) {
                textView.setText("");
            } else {
                textView.setText(title);
            }
        }
    }

    @Override
    public final void finish() {
        super.finish();

        // 遷移アクティビティ終了時にテーマのクローズアニメーションを指定する
        final TypedArray animationAttrs = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        // Reads the animation style resource from the theme, falling back to 0 when the theme
        // defines none.
        final int animationId = animationAttrs.getResourceId(0, 0);
        animationAttrs.recycle();

        // Looks up the close enter and exit animations inside that style; each falls back to 0
        // when not defined.
        final TypedArray attrs = getTheme().obtainStyledAttributes(animationId, new int[]{
                android.R.attr.activityCloseEnterAnimation,
                android.R.attr.activityCloseExitAnimation});
        final int enter = attrs.getResourceId(0, 0);
        final int exit = attrs.getResourceId(1, 0);
        attrs.recycle();
        // Applied right after super.finish so the closing transition uses the theme's close
        // animations.
        overridePendingTransition(enter, exit);
    }
}
