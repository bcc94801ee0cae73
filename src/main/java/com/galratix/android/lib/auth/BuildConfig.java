package com.galratix.android.lib.auth;

/**
 * Build flags of the auth library (what the Android build would generate): a release build.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final boolean DEV = false;
}
