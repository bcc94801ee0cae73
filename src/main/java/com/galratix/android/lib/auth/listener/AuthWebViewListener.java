package com.galratix.android.lib.auth.listener;

/**
 * Token and WebView callbacks of the login WebView.
 */
public interface AuthWebViewListener extends TokenEventListener, WebViewEventListener {
}
