/*
 * Stand-in for Airship's notification listener type (Airship is not served here): told when the
 * user opens a notification of a delivered push (PushManager.notificationOpened).
 */
package com.urbanairship.push;

public interface NotificationListener {
    /** Returns true when the listener has handled the open itself; otherwise the app is launched. */
    boolean onNotificationOpened(NotificationInfo notificationInfo);
}
