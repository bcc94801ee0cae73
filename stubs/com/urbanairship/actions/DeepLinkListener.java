/*
 * Stand-in for Airship's deep-link listener type (Airship is not served here); the app hands one to
 * UAirship.setDeepLinkListener, and UAirship.deepLink hands it the deep link of a delivered push.
 */
package com.urbanairship.actions;

public interface DeepLinkListener {
    /** Returns true when the app has opened the link itself. */
    boolean onDeepLink(String deepLink);
}
