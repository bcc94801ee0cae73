package com.galratix.app.store.notification;

import com.urbanairship.actions.DeepLinkListener;

import java.util.regex.Pattern;

/**
 * Urban Airship のプッシュ通知などが来た時に呼ばれる Deep Link を処理する際に使う.
 */
public final class StoreDeepLinkListener implements DeepLinkListener {
    // ダウンロード用 Deep Link の URL パターン
    public static final Pattern DEEP_LINK_REGEX_PATTERN
            = Pattern.compile("(http|https)://www\\.(store|shop)\\.example/app/-/appstore/download\\?action=(.+)&content_id=(.+)&is_digital=(.+)&age_check=(.+)");
}
