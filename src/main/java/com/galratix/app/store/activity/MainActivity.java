package com.galratix.app.store.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

import scheme.BaseSchemeActivity;

public class MainActivity extends BaseSchemeActivity {
    /** Cleared when the app is opened from a link, so the store top is not the first screen. */
    public static boolean mIsFirstScreen = true;

    @Override
    public final String buildUrl(Intent intent, boolean currentDomainJapan) {
        return String.format(Locale.ENGLISH, "dmmgamestore://dmm.%s/store/top", currentDomainJapan ? "co.jp" : "com");
    }

    /** Hands intent to onNewIntent on the next turn of the main loop (DialogActionListener 1). */
    public void postOnNewIntent(Intent intent) {
        new Handler(Looper.getMainLooper()).post(() -> onNewIntent(intent));
    }
}
