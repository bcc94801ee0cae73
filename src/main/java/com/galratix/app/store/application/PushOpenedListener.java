/*
 * Marks a launch as coming from a notification by setting the shared pushAction to "push"; it
 * keeps no state of its own and changes nothing else.
 */
package com.galratix.app.store.application;

import com.galratix.app.store.util.PushUtil;
import com.urbanairship.push.NotificationInfo;

/**
 * The push notification listener that StoreApplication hands to the push SDK when it is ready.
 */
public final class PushOpenedListener implements PushUtil.StoreNotificationListener {
    /** An opened notification: the next screen event counts the visit as a push; the SDK then launches the app. */
    @Override
    public boolean onNotificationOpened(NotificationInfo notificationInfo) {
        StoreApplication.pushAction = "push";
        return false;
    }
}
