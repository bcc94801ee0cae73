/*
 * Writes verbose log lines under one shared tag; a null message is logged as "null".
 */
package com.galratix.app.common;

import android.util.Log;

/**
 * The common libraries' log.
 */
public final class L {
    private static final String TAG = "galratix";

    private L() {
    }

    public static void v(String message) {
        Log.v(TAG, String.valueOf(message));
    }
}
