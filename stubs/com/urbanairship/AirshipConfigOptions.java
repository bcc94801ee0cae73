/*
 * Stand-in for Airship's config options (the Airship SDK is not served here): only the app store
 * address, which is null unless the app sets one, so the store page is found by package name.
 */
package com.urbanairship;

import android.net.Uri;

public final class AirshipConfigOptions {
    public Uri appStoreUri;
}
