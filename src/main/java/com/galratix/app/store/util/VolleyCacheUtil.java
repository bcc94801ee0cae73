/*
 * Removes one entry or every entry from the Volley response cache. Both methods get a RequestQueue
 * from DmmRequestHolder.newRequestQueue and act on its cache. Any Throwable raised there is
 * printed, and the call then does nothing.
 */
package com.galratix.app.store.util;

import android.content.Context;

import com.galratix.app.connection.ApiConnection;
import com.galratix.app.connection.DmmRequestHolder;
import com.android.volley.Cache;
import com.android.volley.RequestQueue;

/**
 * Volleyキャッシュを操作するユティリティ
 */
public class VolleyCacheUtil {

    /** キャッシュを削除する@param url @param context */
    public static void removeVolleyCache(final String url, final Context context) {

        RequestQueue queue = null;
        try {
            queue = DmmRequestHolder.newRequestQueue(null);
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        Cache cache = queue == null ? null:queue.getCache();

        if (cache != null) {

            // The key combines the url with the API version stored in preferences, so only an
            // entry cached under that same url and version is removed.
            cache.remove(ApiConnection.getCacheKey(
                    url,
                    ApiConnection.getApiVersionFromPreference(context)));
        }

    }
    
    /** キャッシュを全削除する */
    public static void removeAllCache() {

        RequestQueue queue = null;

        try {
            queue = DmmRequestHolder.newRequestQueue(null);
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        Cache cache = queue == null ? null:queue.getCache();

        if (cache != null) {
            cache.clear();
        }

    }
}
