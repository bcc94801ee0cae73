/*
 * Provides a blank check for strings that treats null as blank.
 */
package com.galratix.android.lib.auth.util;

/**
 * 文字列のユーティリティ
 */
public final class StringUtils {

    /**
     * null、空文字、空白のみの場合に true
     */
    public static boolean isBlank(String value) {
        // trim() drops every leading and trailing character up to the space, so "\t\n" counts as
        // blank.
        return value == null || value.trim().length() == 0;
    }
}
