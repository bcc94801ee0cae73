/*
 * Stand-in for Airship's notification listener type (Airship is not served here).
 */
package com.urbanairship.push;

public interface NotificationListener {
}
