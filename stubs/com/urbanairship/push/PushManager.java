/*
 * Stand-in for Airship's push manager (Airship is not served here): the opt-in state in the
 * preference store, the privacy flags, the channel and the notification channel registry.
 */
package com.urbanairship.push;

import android.content.Context;

import com.urbanairship.PreferenceDataStore;
import com.urbanairship.PrivacyManager;
import com.urbanairship.channel.AirshipChannel;
import com.urbanairship.push.notifications.NotificationChannelRegistry;

public class PushManager {
    public final PreferenceDataStore preferenceDataStore;
    public final PrivacyManager privacyManager;
    public final AirshipChannel airshipChannel;
    private final NotificationChannelRegistry notificationChannelRegistry;
    private NotificationListener notificationListener;

    public PushManager(Context context, PreferenceDataStore dataStore, AirshipChannel channel) {
        this.preferenceDataStore = dataStore;
        this.privacyManager = new PrivacyManager(dataStore);
        this.airshipChannel = channel;
        this.notificationChannelRegistry = new NotificationChannelRegistry(context);
    }

    public NotificationChannelRegistry getNotificationChannelRegistry() {
        return notificationChannelRegistry;
    }

    public void setNotificationListener(NotificationListener listener) {
        notificationListener = listener;
    }

    /** Permission prompts are the system's part; the check ends at once and reports back. */
    public void checkPermission(Runnable onChecked) {
        onChecked.run();
    }
}
