package com.galratix.app.common;

/**
 * Common helpers of the app libraries.
 */
public final class DmmCommonUtil {

    private DmmCommonUtil() {
    }

    /**
     * True for null and for the empty string.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
