/*
 * Stand-in for Airship's notification channel registry (Airship is not served here): creates each
 * channel through the system NotificationManager, on the registry's own executor.
 */
package com.urbanairship.push.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class NotificationChannelRegistry {
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Context context;

    public NotificationChannelRegistry(Context context) {
        this.context = context;
    }

    public void createNotificationChannel(NotificationChannelCompat channel) {
        executor.execute(() -> {
            // Below API 26 nothing is kept, whereas Airship stores the channel itself.
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationManager manager = context.getSystemService(NotificationManager.class);
                manager.createNotificationChannel(new NotificationChannel(channel.identifier, channel.name, channel.importance));
            }
        });
    }
}
