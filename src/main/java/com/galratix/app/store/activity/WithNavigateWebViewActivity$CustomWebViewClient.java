/*
 * Handles page events and navigation for a WithNavigateWebViewActivity host, switching its two
 * progress indicators as pages start and finish. Every navigation is intercepted and passed to
 * urlLoading: on the mission page, addresses pointing at the mission site are reloaded in the same
 * WebView with two custom headers, and every other address goes to an external app through an
 * ACTION_VIEW intent.
 */
package com.galratix.app.store.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

public final class WithNavigateWebViewActivity$CustomWebViewClient extends WebViewClient {
    /**
     * クラスごとのhostオブジェクト
     */
    public final WithNavigateWebViewActivity host;

    /*
     * コンストラクタ
     *
     * */
    public WithNavigateWebViewActivity$CustomWebViewClient(WithNavigateWebViewActivity hostObj) {
        super();
        this.host = hostObj;
    }

    @Override
    public final void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
        // INVISIBLE hides the title progress bar while keeping its layout space.
        host.mTitleProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The full loading indicator is removed once the first page starts, and from then on only
        // the title progress bar shows activity.
        host.mLoadingProgress.setVisibility(View.GONE);
        host.mTitleProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            String code = String.valueOf(errorCode);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
        // Returning true means the WebView never follows a link itself; urlLoading alone decides
        // whether it loads here or opens outside.
        urlLoading(view, request.getUrl());
        return true;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // Older callback with a string address, parsed into a Uri so both callbacks share one
        // path.
        urlLoading(view, Uri.parse(url));
        return true;
    }

    @Override
    public final void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String code = String.valueOf(error.getErrorCode());
            String description = Objects.toString(error.getDescription());
        }
    }

    /**
     * shouldOverrideURLLoadingオーバーライドメソッドより、別に
     *
     * @param view WebViewインスタンス
     * @param uri  URIインスタンス
     *             urlを読み出す処理を加えている
     */

    @SuppressWarnings("deprecation")
    public final void urlLoading(final WebView view, final Uri uri) {
        String urlString = uri.toString();
        // Mission links get special handling only when the host was opened for the mission page;
        // otherwise every link goes straight to the intent below.
        if (host.mAccessPage == WithNavigateWebViewActivity$ACCESS_PAGE.MISSION_PAGE) {
            String missionUrlString = String.format("https://mission.games.dmm.%1$s/", host.mIsR18 ? "co.jp" : "com");
            try {
                // Drops the trailing slash before encoding, so the encoded form, with ":" as %3A
                // and "/" as %2F, matches a mission address embedded in another link's query
                // parameter.
                String encodeUrl = missionUrlString.substring(0, missionUrlString.length() - 1);
                String encodedUrl = URLEncoder.encode(encodeUrl, "UTF-8");

                // Matches either the exact mission root or any address that carries the encoded
                // mission address inside it.
                if (urlString.equals(missionUrlString) || urlString.contains(encodedUrl)) {
                    String headerCustomerUrl = uri.toString();
                    String appVersion = Build.VERSION.RELEASE;
                    String lang = Locale.getDefault().toString();
                    StringBuilder sb = new StringBuilder("DMMGAMESTORE ");
                    Context applicationContext = host.getApplicationContext();
                    PackageInfo packageInfo;
                    try {
                        packageInfo = applicationContext.getPackageManager()
                                .getPackageInfo(applicationContext.getPackageName(), PackageManager.GET_ACTIVITIES);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        packageInfo = null;
                    }
                    // Uses versionCode, or -1 when the package lookup fails, the same as the
                    // version part of the WebViewActivity header.
                    sb.append(packageInfo != null ? packageInfo.versionCode : -1)
                            .append(" Android ")
                            .append(appVersion)
                            .append(" ")
                            .append(lang);

                    HashMap<String, String> customHeaders = new HashMap<>();
                    customHeaders.put("NATIVE_APP_TYPE", sb.toString());
                    customHeaders.put("SMARTPHONE_APP", "DMM-APP");

                    // Loads the same address in this WebView with the custom headers; the return
                    // skips the external intent.
                    view.loadUrl(headerCustomerUrl, customHeaders);
                    return;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // ActivityNotFoundException is caught here, as in WebViewActivity's client.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // When no app can handle the address, the exception is caught and the navigation is
            // dropped.
            host.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
