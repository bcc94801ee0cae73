/*
 * Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), with the members the
 * app calls. The real SDK uploads reports to Google's servers; nothing here is sent or kept, so
 * recordException and setCustomKey do nothing.
 */
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
    }

    public void setCustomKey(String key, String value) {
    }
}
