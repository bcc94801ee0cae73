/*
 * Keeps process-wide Firebase Analytics and Remote Config instances in static fields;
 * getStringConfig reads Remote Config, so that field must be assigned first.
 */
package com.galratix.app.store.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public abstract class FirebaseBridge {

    public static FirebaseAnalytics sAnalytics;

    public static FirebaseRemoteConfig sRemoteConfig;

    public static String getStringConfig(String key) {
        return sRemoteConfig.getString(key);
    }
}
