package com.galratix.app.store.application;

import com.galratix.app.store.util.PushUtil;

/**
 * The push notification listener that StoreApplication hands to the push SDK when it is ready.
 */
public final class StoreApplication$1 implements PushUtil.StoreNotificationListener {
}
