package com.galratix.app.passcode;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The passcode lock's state for a screen: the "PASS CODE LOCK" preferences (UsePassLock 1 = on)
 * and whether the setting screen is to set a passcode (true) or remove it (false).
 */
public class PassCodeLibrary {
    public final SharedPreferences passCodePref;
    /**
     * Starts false, which selects removing the passcode until it is set.
     */
    public boolean isPasscodeConfigured;

    public PassCodeLibrary(Context context) {
        // Every reader of UsePassLock must open this same preferences name.
        this.passCodePref = context.getSharedPreferences("PASS CODE LOCK", Context.MODE_PRIVATE);
    }
}
