package com.galratix.app.store.activity;

import android.content.Intent;
import android.net.Uri;

import scheme.BaseSchemeActivity;

public class NetGameDetailActivity extends BaseSchemeActivity {
    /** The older native detail screen's flag: its fragment installs the downloaded game on opening. This screen redirects, so nothing sets it. */
    public boolean mShouldInstall;

    @Override
    public final String buildUrl(Intent intent, boolean currentDomainJapan) {
        /*
         * 1. Get "app_id" from intent
         */
        String appId = intent.getStringExtra("extrakeyAppId");
        // The extra takes priority; the URI query is read only when the extra is absent.
        if (appId == null) {
            Uri data = intent.getData();
            if (data != null) {
                appId = data.getQueryParameter("app_id");
            }
        }
        // With neither source present the URL still builds, with an empty content_id.
        if (appId == null) {
            appId = "";
        }
        /*
         * 2. Give it as "content_id" in the detail page URL
         */
        return "https://www.dmm." + (currentDomainJapan ? "co.jp" : "com") + "/app/-/appstore/download?action=detail&content_id=" + appId + "&is_digital=0";
    }
}
