package com.galratix.app.store.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The age check state, kept in the preferences file "agecheck": whether the store shows adult
 * content (is_adult), whether the user has passed the age check (is_age_auth), and whether the age
 * check has never been decided yet (is_first).
 */
public class AgeCheckManager {
    private static AgeCheckManager sInstance;

    public final SharedPreferences mPrefAgecheck;

    private AgeCheckManager(Context context) {
        // The application context is passed in, so the singleton never holds an activity.
        mPrefAgecheck = context.getSharedPreferences("agecheck", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads calling it first cannot create two instances.
     */
    public static synchronized AgeCheckManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AgeCheckManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public boolean isAdult() {
        // Reads false until the value has been stored.
        return mPrefAgecheck.getBoolean("is_adult", false);
    }

    public boolean isAgeAuth() {
        return mPrefAgecheck.getBoolean("is_age_auth", false);
    }

    public void setAgeAuth(boolean ageAuth) {
        // commit writes the file synchronously and blocks the calling thread until it is done.
        mPrefAgecheck.edit().putBoolean("is_age_auth", ageAuth).commit();
    }
}
