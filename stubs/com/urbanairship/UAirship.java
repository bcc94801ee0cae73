/*
 * Stand-in for the Airship push SDK (not served here): takeOff builds the one instance over the
 * application's preferences and reports it ready at once. Nothing is sent anywhere; tags, the named
 * user and the push opt-in are kept on the device, notification channels are created through the
 * system NotificationManager. A delivered push's deep link reaches the app's deep-link listener
 * when a test or the start harness hands it to deepLink.
 */
package com.urbanairship;

import android.app.Application;
import android.content.Context;

import com.urbanairship.actions.DeepLinkListener;
import com.urbanairship.channel.AirshipChannel;
import com.urbanairship.config.AirshipRuntimeConfig;
import com.urbanairship.channel.NamedUser;
import com.urbanairship.push.PushManager;

public class UAirship {
    private static UAirship sharedAirship;
    private static Context applicationContext;

    private final PushManager pushManager;
    private final AirshipChannel channel;
    private final NamedUser namedUser;
    private DeepLinkListener deepLinkListener;

    public interface OnReadyCallback {
        void onAirshipReady(UAirship airship);
    }

    private UAirship(Context context) {
        PreferenceDataStore dataStore = new PreferenceDataStore(context);
        channel = new AirshipChannel(dataStore);
        pushManager = new PushManager(context, dataStore, channel);
        namedUser = new NamedUser(dataStore);
    }

    public static synchronized void takeOff(Application application, OnReadyCallback callback) {
        // one instance per application, as per process on a device (each test starts a new application)
        if (sharedAirship == null || applicationContext != application.getApplicationContext()) {
            // Airship ignores a second takeOff, but here a new application builds a fresh
            // instance.
            applicationContext = application.getApplicationContext();
            sharedAirship = new UAirship(applicationContext);
        }
        if (callback != null) {
            callback.onAirshipReady(sharedAirship);
        }
    }

    public static synchronized UAirship shared() {
        if (sharedAirship == null) {
            throw new IllegalStateException("takeOff must be called first");
        }
        return sharedAirship;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public AirshipChannel getChannel() {
        return channel;
    }

    public NamedUser getNamedUser() {
        return namedUser;
    }

    public void setDeepLinkListener(DeepLinkListener listener) {
        deepLinkListener = listener;
    }

    /** The deep link of a delivered push (a test or the start harness hands it in): returns whether the app's listener opened it. */
    public boolean deepLink(String deepLink) {
        return deepLinkListener != null && deepLinkListener.onDeepLink(deepLink);
    }

    // --- rate app (DialogActionListener) ---
    private final AirshipRuntimeConfig runtimeConfig = new AirshipRuntimeConfig();
    private final AirshipConfigOptions airshipConfigOptions = new AirshipConfigOptions();

    public AirshipRuntimeConfig getRuntimeConfig() {
        return runtimeConfig;
    }

    public AirshipConfigOptions getAirshipConfigOptions() {
        return airshipConfigOptions;
    }
}
