package com.galratix.app.store;

/**
 * Build flags of the app (what the Android build would generate): a release build, which forces no
 * A/B test value (AbTestingAgent reads AB_TEST_FORCE_VALUE as key/value pairs).
 */
public final class BuildConfig {
    public static final String[] AB_TEST_FORCE_VALUE = {};
}
