/*
 * Base for models. Each instance opens the private "dmmAuthSdk" preferences, which are separate
 * from the settings store, and all instances share one Handler on the main thread.
 */
package com.galratix.android.lib.auth.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class Model {

    public static final Handler handler = new Handler(Looper.getMainLooper());
    public SharedPreferences preferences = null;

    public Model(Context context) {
        this.preferences = context.getSharedPreferences("dmmAuthSdk", 0);
    }
}
