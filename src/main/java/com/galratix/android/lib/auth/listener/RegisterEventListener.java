/*
 * Registration callbacks: token and WebView events, with no extra methods.
 */
package com.galratix.android.lib.auth.listener;

public interface RegisterEventListener extends TokenEventListener, WebViewEventListener {
}
