/*
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), with the members the app
 * calls. The real SDK sends events to Google's servers; nothing here is sent or kept, so logEvent and
 * setUserId do nothing.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public class FirebaseAnalytics {

    private static FirebaseAnalytics sInstance;

    protected FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    public void logEvent(String name, Bundle params) {
    }

    public void setUserId(String id) {
    }
}
