package com.galratix.app.store.notification;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galratix.app.store.activity.AppLinkageActivity;
import com.galratix.app.store.application.StoreApplication;
import com.urbanairship.UAirship;
import com.urbanairship.actions.DeepLinkListener;

import java.util.regex.Pattern;

/**
 * Urban Airship のプッシュ通知などが来た時に呼ばれる Deep Link を処理する際に使う.
 */
public final class StoreDeepLinkListener implements DeepLinkListener {
    // ダウンロード用 Deep Link の URL パターン
    public static final Pattern DEEP_LINK_REGEX_PATTERN
            = Pattern.compile("(http|https)://www\\.(store|shop)\\.example/app/-/appstore/download\\?action=(.+)&content_id=(.+)&is_digital=(.+)&age_check=(.+)");

    /**
     * A download link of the pattern opens through the app's link entry (AppLinkageActivity, as a
     * VIEW link), and the next screen event counts it as a push deep link; other links are left to
     * Airship.
     */
    @Override
    public boolean onDeepLink(String deepLink) {
        if (!DEEP_LINK_REGEX_PATTERN.matcher(deepLink).matches()) {
            return false;
        }
        StoreApplication.pushAction = "push_deeplink";
        Context context = UAirship.getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink), context, AppLinkageActivity.class);
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }
}
