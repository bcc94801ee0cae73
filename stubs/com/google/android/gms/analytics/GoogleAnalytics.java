/*
 * Stand-in for Google Analytics v4 (com.google.android.gms:play-services-analytics, not served here),
 * with the members the app calls: one instance per process that hands out trackers. Nothing is
 * dispatched to Google's servers, so the dispatch period is not used.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics sInstance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    public void setLocalDispatchPeriod(int dispatchPeriodInSeconds) {
    }

    /**
     * Unlike the library's, the trackers given here send nothing.
     */
    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }
}
