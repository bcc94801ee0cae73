/*
 * Reads the store web API base URL from the "store_web_api_base_url" element of the bundled
 * setting.xml asset on first use. It caches the value statically for later calls.
 */
package com.galratix.app.store.util;

import android.content.Context;

import com.galratix.app.util.XmlParseUtil;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParserException;

public final class StoreWebEnvUtil {

    public static String sBaseUrl;

    public static String getBaseUrl(final Context context) throws IOException, XmlPullParserException {
        // A null or empty cache triggers a reread, so a missing element makes every call parse the
        // file again.
        if (sBaseUrl == null || sBaseUrl.isEmpty()) {
            final HashMap<String, String> map = XmlParseUtil.getElements(context.getResources().getAssets().open("setting.xml"));
            sBaseUrl = map.get("store_web_api_base_url");
        }
        return sBaseUrl;
    }

}
