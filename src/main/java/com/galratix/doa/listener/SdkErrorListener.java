package com.galratix.doa.listener;

/**
 * Hears the SDK's errors that its screens cannot show themselves, such as a login page that
 * failed to load (LoginWebViewClient): the SDK's error code, its message and the URL.
 */
public interface SdkErrorListener {
    /**
     * failingUrl is the page that failed. errorCode and message are the SDK's own, such as E800000
     * and its text.
     */
    void onReceivedError(String errorCode, String message, String failingUrl);
}
