package com.galratix.doa.register.parts;

/**
 * Hears what RegisterWebViewClient does not load itself: mail links, the login page, and load errors.
 */
public interface CustomEventListener {
    void onReceivedError(String errorCode, String description, String failingUrl);

    /**
     * Receives the full mail URL; RegisterWebViewClient does not open it itself.
     */
    void onReceivedMailScheme(String url);

    void onReceivedLoginScreen(String url);
}
