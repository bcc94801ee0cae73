package com.galratix.doa.login.parts;

import android.content.Intent;

/**
 * The login screen's activity hears the login's outcome through this (LoginWebViewClient): "OK"
 * when the token was published and extended, "NG" with the extras error_code and error_message,
 * "RESPONSE_REQUIRED_REGISTER_MEMBER" when the page asks for a member registration (no data).
 */
public interface LoginEventListener {
    /**
     * Only "NG" carries error_code and error_message, so check event before reading extras.
     */
    void onEvent(String event, Intent data);
}
