/*
 * Stand-in for Airship's notification info (Airship is not served here): the notification of a
 * delivered push that the user opened, as the notification listener is handed it. The app reads
 * none of its parts.
 */
package com.urbanairship.push;

public class NotificationInfo {
}
