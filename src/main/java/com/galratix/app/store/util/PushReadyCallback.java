/*
 * Once Airship reports ready, installs the app's deep link handler and registers the notification
 * channel that Airship pushes are posted on. It then hands notification events to the listener
 * given at construction. On API 26 and up, the channel wraps a platform channel built by
 * NotificationChannels. Below that, it is described by hand with id "airshipNotification", a
 * localized description and importance 3.
 */
package com.galratix.app.store.util;

import android.os.Build;

import com.galratix.app.store.R;
import com.galratix.app.store.application.StoreApplication;
import com.galratix.app.store.application.PushOpenedListener;
import com.galratix.app.store.notification.NotificationChannels;
import com.galratix.app.store.notification.StoreDeepLinkListener;
import com.urbanairship.UAirship;
import com.urbanairship.push.NotificationListener;
import com.urbanairship.push.notifications.NotificationChannelCompat;
import com.urbanairship.push.notifications.NotificationChannelRegistry;

public final class PushReadyCallback implements UAirship.OnReadyCallback {
    public final StoreApplication application;
    public final PushUtil.StoreNotificationListener listener;

    public PushReadyCallback(StoreApplication storeApplication, PushOpenedListener storeNotificationListener) {
        this.application = storeApplication;
        this.listener = storeNotificationListener;
    }

    public final void onAirshipReady(UAirship uAirship) {
        uAirship.setDeepLinkListener(new StoreDeepLinkListener());
        NotificationChannelCompat notificationChannelCompat;
        if (Build.VERSION.SDK_INT >= 26) {
            notificationChannelCompat = new NotificationChannelCompat(NotificationChannels.URBAN_AIRSHIP_NOTIFICATION.createNotificationChannel(this.application.getApplicationContext()));
        } else {
            StoreApplication storeApplication = this.application;
            notificationChannelCompat = new NotificationChannelCompat("airshipNotification", storeApplication.getString(R.string.notification_channel_description_airship), 3);
        }
        // The channel is registered with Airship's own registry, not only the system.
        // PushUtil.isPushEnabled looks up the "airshipNotification" id when deciding whether push
        // is on.
        NotificationChannelRegistry notificationChannelRegistry = uAirship.getPushManager().getNotificationChannelRegistry();
        notificationChannelRegistry.createNotificationChannel(notificationChannelCompat);
        uAirship.getPushManager().setNotificationListener(this.listener);
    }
}
