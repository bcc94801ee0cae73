package com.galratix.app.store.auth;

/**
 * A login step that failed or was cancelled, recorded in Crashlytics with its reason.
 */
public final class AuthException extends Exception {
    /**
     * The message is the only detail kept; no cause is chained to it.
     */
    public AuthException(String message) {
        super(message);
    }
}
