/*
 * Stand-in for Airship's string helper (Airship is not served here).
 */
package com.urbanairship.util;

public final class UAStringUtil {
    private UAStringUtil() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
