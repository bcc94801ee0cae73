package com.galratix.app.store.activity;

import android.content.Intent;

import java.util.Locale;

import scheme.BaseSchemeActivity;

public class MyAppActivity extends BaseSchemeActivity {
    @Override
    public final String buildUrl(Intent intent, boolean currentDomainJapan) {
        // Same scheme as MainActivity with path /store/mygame; the flag only picks co.jp or com.
        return String.format(Locale.ENGLISH, "dmmgamestore://dmm.%s/store/mygame", currentDomainJapan ? "co.jp" : "com");
    }
}
