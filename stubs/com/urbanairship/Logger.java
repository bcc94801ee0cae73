/*
 * Stand-in for Airship's logger (the Airship SDK is not served here): writes to the Android log
 * under the tag "UALib".
 */
package com.urbanairship;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void error(Throwable t, String message, Object... args) {
        Log.e("UALib", args.length == 0 ? message : String.format(message, args), t);
    }
}
