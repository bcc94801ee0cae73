/*
 * Stand-in for the Google Analytics v4 tracker (play-services-analytics, not served here), with the
 * members the app calls. Hits are not sent or kept, so send and the settings do nothing.
 */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    Tracker() {
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void setScreenName(String screenName) {
    }

    /**
     * Drops the hit, which the library would send.
     */
    public void send(Map<String, String> params) {
    }
}
