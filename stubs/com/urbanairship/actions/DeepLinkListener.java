/*
 * Stand-in for Airship's deep-link listener type (Airship is not served here); the app hands one to
 * UAirship.setDeepLinkListener.
 */
package com.urbanairship.actions;

public interface DeepLinkListener {
}
