package com.galratix.app.common;

import java.util.ArrayList;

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
        // A string of spaces is not empty here, unlike StringUtils.isBlank.
        return str == null || str.length() == 0;
    }

    /**
     * Splits the text into pieces of at most 100 characters (Firebase Analytics' limit for a string
     * parameter); "" gives no pieces.
     */
    public static ArrayList<String> splitStrChunks(String str) {
        ArrayList<String> chunks = new ArrayList<>();
        // A null str throws NullPointerException. For example, 250 characters give pieces of 100,
        // 100 and 50.
        for (int i = 0; i < str.length(); i += 100) {
            chunks.add(str.substring(i, Math.min(str.length(), i + 100)));
        }
        return chunks;
    }
}
