/*
 * Stand-in for Airship's push manager (Airship is not served here): the opt-in state in the
 * preference store, the privacy flags, the channel and the notification channel registry; it hands
 * the notification listener a notification that a test or the start harness says was opened.
 */
package com.urbanairship.push;

import android.content.Context;
import android.content.Intent;

import com.urbanairship.PreferenceDataStore;
import com.urbanairship.PrivacyManager;
import com.urbanairship.channel.AirshipChannel;
import com.urbanairship.push.notifications.NotificationChannelRegistry;

public class PushManager {
    public final PreferenceDataStore preferenceDataStore;
    public final PrivacyManager privacyManager;
    public final AirshipChannel airshipChannel;
    private final NotificationChannelRegistry notificationChannelRegistry;
    private final Context context;
    private NotificationListener notificationListener;

    public PushManager(Context context, PreferenceDataStore dataStore, AirshipChannel channel) {
        this.preferenceDataStore = dataStore;
        this.privacyManager = new PrivacyManager(dataStore);
        this.airshipChannel = channel;
        this.notificationChannelRegistry = new NotificationChannelRegistry(context);
        this.context = context;
    }

    public NotificationChannelRegistry getNotificationChannelRegistry() {
        return notificationChannelRegistry;
    }

    public void setNotificationListener(NotificationListener listener) {
        notificationListener = listener;
    }

    /**
     * The user opened the notification of a delivered push: the listener is told first; unless it
     * handled the open, the app's launch screen starts, as Airship does.
     */
    public void notificationOpened(NotificationInfo info) {
        if (notificationListener == null || !notificationListener.onNotificationOpened(info)) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
    }

    /** The push provider's registration token, kept once a provider registers; none does here (no Firebase messaging). */
    public String getPushToken() {
        return preferenceDataStore.getString("com.urbanairship.push.REGISTRATION_TOKEN_KEY", null);
    }

    /** Permission prompts are the system's part; the check ends at once and reports back. */
    public void checkPermission(Runnable onChecked) {
        onChecked.run();
    }
}
