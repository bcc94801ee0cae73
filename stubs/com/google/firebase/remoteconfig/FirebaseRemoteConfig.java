/*
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, which is not served here),
 * with the members the app calls. Nothing is fetched from Google's servers and the app sets no
 * defaults, so every key reads as Remote Config's static default for strings, "".
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfig {

    public static final String DEFAULT_VALUE_FOR_STRING = "";

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        return DEFAULT_VALUE_FOR_STRING;
    }
}
