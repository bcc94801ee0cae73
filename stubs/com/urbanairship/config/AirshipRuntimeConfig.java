/*
 * Stand-in for Airship's runtime config (the Airship SDK is not served here): the platform the
 * app runs on, always Android here.
 */
package com.urbanairship.config;

public final class AirshipRuntimeConfig {
    public static final int AMAZON_PLATFORM = 1;
    public static final int ANDROID_PLATFORM = 2;

    public int getPlatform() {
        return ANDROID_PLATFORM;
    }
}
