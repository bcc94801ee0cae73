package com.galratix.app.store.util;

import java.util.Locale;

/**
 * String helpers of the payment dialogs.
 */
public final class StringUtil {

    /**
     * String.format with one fixed locale, so grouped numbers read the same on every device
     * ("%,d" of 12345 is "12,345").
     */
    public static String format(String format, Object... args) {
        // Locale.US also fixes the decimal point, e.g. "%.1f" of 1.5 gives "1.5".
        return String.format(Locale.US, format, args);
    }
}
