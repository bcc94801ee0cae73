package com.galratix.doa.register.parts;

/**
 * The activity that hosts RegisterFragment hears the registration's outcome through this.
 */
public interface RegisterEventListener {
    /** The token for the code the registration returned with was published. */
    void onReceivedAuthorizedFormSuccess();

    /** Publishing that token failed; message says why. */
    void onReceivedAuthorizedFormError(String message);

    /** The registration page failed to load; message is the SDK's text for it. */
    void onReceivedWebViewClientError(String errorCode, String description, String message);

    /** The page went to the login screen. */
    void onLoginScreen();

    /** The user already holds a token, so there is nothing to register. */
    void onAlreadyMember(String message);
}
