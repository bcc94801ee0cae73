/*
 * Drives WebViewActivity's loading indicators and decides where every link goes. Page start shows
 * the top progress bar and hides the centre spinner. Page finish or an error hides the bar again,
 * and finishing the start URL also wipes history and cache. Links split three ways: terms and
 * legal pages go to the external browser with startPortal set, https links on dmm.com or dmm.co.jp
 * reload in place with the activity's custom header, and everything else goes to the external
 * browser. The remaining overrides only call the superclass.
 */
package com.galratix.app.store.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;

/**
 * WebViewActivity用のWebViewClient.
 */
public final class WebViewActivity$DmmWebViewClient extends WebViewClient {

    /*
     * ホストのアクティビティ
     **/
    public final WebViewActivity webActivity;
    
    /**
     * クラスごとのhostを保持
     */
    public final WebViewActivity host;

    /**
     * コンストラクタ
     *
     * @param activity activity
     */
    public WebViewActivity$DmmWebViewClient(final WebViewActivity activity) {
        super();
        // Both fields hold the same activity. Views are read through webActivity, and mStartUrl
        // and startPortal through host.
        this.host = activity;
        this.webActivity = activity;
    }

    @Override
    public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // プログレスバー再表示
        webActivity.progressBar.setVisibility(View.VISIBLE);
        // 画面中央のプログレスバー非表示
        webActivity.loadingProgress.setVisibility(View.GONE);
    }

    @Override
    public final void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
        //プログレスバー非表示
        webActivity.progressBar.setVisibility(View.INVISIBLE);
        // Clearing history on the start URL keeps Back from returning to the through redirect
        // page.
        if (host.mStartUrl != null && host.mStartUrl.equalsIgnoreCase(url)) {
            //開始URLの読み込み完了時は履歴とキャッシュを消去する
            view.clearHistory();
            // The true argument also deletes the cache files on disk, not only the cache in
            // memory.
            view.clearCache(true);
        }

    }

    @Override
    public final void onLoadResource(final WebView view, final String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public final void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
        // The centre spinner stays as onPageStarted left it, so an error changes only the top bar.
        super.onReceivedError(view, errorCode, description, failingUrl);
        //プログレスバー非表示
        webActivity.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
        // SSL errors get the default WebViewClient handling, and nothing here proceeds past them.
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public final void onReceivedHttpAuthRequest(final WebView view, final HttpAuthHandler handler, final String host, final String realm) {
        // HTTP auth requests get the default handling, and no credentials are supplied here.
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public final void doUpdateVisitedHistory(final WebView view, final String url, final boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public final void onFormResubmission(final WebView view, final Message dontResend, final Message resend) {
        super.onFormResubmission(view, dontResend, resend);
    }

    @Override
    public final void onScaleChanged(final WebView view, final float oldScale, final float newScale) {
        super.onScaleChanged(view, oldScale, newScale);
    }

    @Override
    public final void onUnhandledKeyEvent(final WebView view, final KeyEvent event) {
        super.onUnhandledKeyEvent(view, event);
    }

    @Override
    public final boolean shouldOverrideKeyEvent(final WebView view, final KeyEvent event) {
        return super.shouldOverrideKeyEvent(view, event);
    }

    /**
     * 規約・問い合わせ等のページは外部ブラウザで開き、それ以外はカスタムヘッダ付きで読み込む
     */
    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        try {

            boolean isLinkToPortalPage;
            // Terms, inquiry and legal pages open in the external browser; startPortal makes
            // onResume rewrite cookies on return.
            isLinkToPortalPage = url.contains("https://terms.galratix.com/privacy_games/")
                    || url.contains("https://inquiry.galratix.com/")
                    || url.contains("https://terms.dmm.co.jp/onlinegame_service/")
                    || url.contains("https://www.galratix.com/netgame/game/-/legalcommerce/=/app_id=")
                    || url.contains("https://www.dmm.co.jp/netgame/game/-/legalcommerce/=/app_id=")
                    || url.contains("https://terms.galratix.com/commerce_games/")
                    || url.contains("https://terms.dmm.co.jp/commerce_games/")
            ;
            // Parsed once and used both for the service check and for the browser intents.
            Uri urlUri = Uri.parse(url);
            if (isLinkToPortalPage) {
                Intent intent = new Intent(Intent.ACTION_VIEW, urlUri);
                // startPortal is set before startActivity, so it is already true when this
                // activity pauses for the browser.
                host.startPortal = true;
                host.startActivity(intent);
            } else if (isServiceUrl(urlUri)) {
                // Loading again with getCustomHeader sends the activity's extra request headers
                // for each in-app page. Returning true below stops the WebView from also loading
                // the same URL without them.
                view.loadUrl(url, webActivity.getCustomHeader());

            } else {
                // For example, an http link on dmm.com fails the https check in isServiceUrl and
                // opens here in the browser.
                Intent intent = new Intent(Intent.ACTION_VIEW, urlUri);
                host.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            // With no app to take the intent, the link is dropped, but true is still returned.
            e.printStackTrace();
        }
        // Always handled here, so the WebView never follows a link by itself.
        return true;
    }

    /**
     * Accepts only the https scheme and a host equal to dmm.com or dmm.co.jp or ending in one of
     * them with a dot, so a host like "evildmm.com" does not match.
     */
    private static boolean isServiceUrl(final Uri uri) {
        String uriHost = uri.getHost();
        // The scheme is tested first. A URI with no host, such as a relative link, also fails.
        if (!"https".equalsIgnoreCase(uri.getScheme()) || uriHost == null) {
            return false;
        }
        uriHost = uriHost.toLowerCase(Locale.ROOT);
        return uriHost.equals("dmm.com") || uriHost.endsWith(".dmm.com")
                || uriHost.equals("dmm.co.jp") || uriHost.endsWith(".dmm.co.jp");
    }
}
