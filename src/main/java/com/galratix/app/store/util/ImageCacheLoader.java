/*
 * Bitmaps are kept in an LruCache keyed by URL. The least recently used ones are evicted once
 * their summed size passes the limit.
 */
package com.galratix.app.store.util;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Memory cache for Volley's ImageLoader, bounded by the bitmaps' size in kilobytes.
 */
public class ImageCacheLoader implements ImageLoader.ImageCache {
    private final LruCache<String, Bitmap> cache;

    public ImageCacheLoader(int maxSizeKb, int kind) {
        cache = new LruCache<String, Bitmap>(maxSizeKb) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Size counts in whole kilobytes to match maxSizeKb; a 100x100 ARGB_8888 bitmap of
                // 40000 bytes counts as 39.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
