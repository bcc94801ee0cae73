/*
 * Stand-in for Airship's notification channel description (Airship is not served here).
 */
package com.urbanairship.push.notifications;

import android.app.NotificationChannel;

/**
 * Keeps only id, name, importance; Airship's copies other channel settings.
 */
public class NotificationChannelCompat {
    public final String identifier;
    public final CharSequence name;
    public final int importance;

    public NotificationChannelCompat(NotificationChannel channel) {
        this(channel.getId(), channel.getName(), channel.getImportance());
    }

    public NotificationChannelCompat(String identifier, CharSequence name, int importance) {
        this.identifier = identifier;
        this.name = name;
        this.importance = importance;
    }
}
