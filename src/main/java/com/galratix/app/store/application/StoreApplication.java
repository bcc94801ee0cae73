/*
 * Starts the process-wide services once, in onCreate, in this order: lifecycle tracking,
 * analytics, push, the ad SDK and the recent-games database. It registers itself for activity
 * lifecycle callbacks and uses only resume and pause, to track which activity is in front. The
 * static fields pass launch context and update lists between screens and last as long as the
 * process.
 */
package com.galratix.app.store.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.galratix.app.store.analytics.DmmGameStoreAnalytics;
import com.galratix.app.store.analytics.FirebaseBridge;
import com.galratix.app.store.dmp.AiADSdkBuilder;
import com.galratix.app.store.recent.sqlite.RecentDatabaseOpenHelper;
import com.galratix.app.store.util.PushReadyCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.urbanairship.UAirship;

import java.util.List;

/**
 * The application: starts the push SDK and keeps the state that screens share.
 */
public class StoreApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /** Campaign parameters of the deep link the app was opened with; analytics read and clear it. */
    public static String utm;

    /** The push action the app was opened with; analytics read and clear it. */
    public static String pushAction;

    /** Ids of installed free and paid games that have an update. */
    public static List<String> updateAvailableAppIdListFree;
    public static List<String> updateAvailableAppIdListPaid;

    /** The activity in the foreground, or null while none is. */
    public static Activity sForegroundActivity;

    /** Recommended pre-release games; slot 0 holds the list of their app ids once loaded. */
    public final List[] preReleaseRecommendLists = new List[1];

    /**
     * Works only when the application object is a StoreApplication; otherwise the cast throws
     * ClassCastException.
     */
    public static StoreApplication getRealApplication(Context context) {
        return (StoreApplication) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered first, so every activity started afterwards is tracked from its first resume.
        registerActivityLifecycleCallbacks(this);
        // analytics first: screens send events from their first frame
        FirebaseBridge.sAnalytics = FirebaseAnalytics.getInstance(this);
        FirebaseBridge.sRemoteConfig = FirebaseRemoteConfig.getInstance();
        DmmGameStoreAnalytics.initialize(this);
        // The open listener is handed over inside PushReadyCallback rather than set on the SDK
        // here.
        UAirship.takeOff(this, new PushReadyCallback(this, new PushOpenedListener()));
        // the launch screen sends the ad SDK's boot event
        AiADSdkBuilder.sAiADSdkInstance.init(this);
        // the recently played list, which the detail screens fill
        RecentDatabaseOpenHelper.sInstance = new RecentDatabaseOpenHelper(this);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Every resume overwrites the field, so it follows the latest screen to come to the front.
        sForegroundActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Cleared only when the paused activity is still the recorded one, so a pause that arrives
        // after another activity has resumed does not wipe that newer entry.
        if (sForegroundActivity == activity) {
            sForegroundActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
