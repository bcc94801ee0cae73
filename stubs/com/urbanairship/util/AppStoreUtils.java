/*
 * Stand-in for Airship's AppStoreUtils (the Airship SDK is not served here): the intent that opens
 * the app's page in the store of the platform, or the address the config options name.
 */
package com.urbanairship.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.config.AirshipRuntimeConfig;

public final class AppStoreUtils {
    private AppStoreUtils() {
    }

    public static Intent getAppStoreIntent(Context context, int platform, AirshipConfigOptions options) {
        Uri uri = options.appStoreUri;
        if (uri == null) {
            String packageName = context.getPackageName();
            uri = Uri.parse(platform == AirshipRuntimeConfig.AMAZON_PLATFORM
                    ? "amzn://apps/android?p=" + packageName
                    : "market://details?id=" + packageName);
        }
        return new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
