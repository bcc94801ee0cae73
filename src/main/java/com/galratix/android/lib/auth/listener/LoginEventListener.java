/*
 * Login callbacks: token and WebView events, plus a request to switch to registration.
 */
package com.galratix.android.lib.auth.listener;

public interface LoginEventListener extends TokenEventListener, WebViewEventListener {
    void onCallRegistration();
}
