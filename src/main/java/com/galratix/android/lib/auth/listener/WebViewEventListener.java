/*
 * Receives the load events of the login WebView for each URL.
 */
package com.galratix.android.lib.auth.listener;

/**
 * WebView の読み込み状態を受け取るリスナー.
 */
public interface WebViewEventListener {

    void onWebViewLoadStart(String url);

    void onWebViewLoadSuccess(String url);

    /**
     * errorCode and description come from the WebView's error, and failingUrl is the page that
     * failed.
     */
    void onWebViewLoadFail(int errorCode, String description, String failingUrl);
}
