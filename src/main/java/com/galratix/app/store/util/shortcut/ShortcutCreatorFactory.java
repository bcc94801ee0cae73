package com.galratix.app.store.util.shortcut;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Picks the shortcut creator for the running Android version and downloads shortcut icons.
 */
public final class ShortcutCreatorFactory {

    /**
     * Pinning through ShortcutManager needs API 26; older versions use the legacy creator.
     */
    public static boolean sIsUseLegacyImplementation = Build.VERSION.SDK_INT < Build.VERSION_CODES.O;

    private ShortcutCreatorFactory() {
    }

    public static ShortcutCreator create() {
        // The static flag is read on each call, so changing it switches the creator for later
        // calls.
        return sIsUseLegacyImplementation ? new LegacyShortcutCreator() : new ShortcutCreatorImpl();
    }

    /**
     * Downloads and decodes the image at url; null when there is no url, the request fails or
     * the data is no image. Blocks, so it runs off the main thread.
     */
    public static Bitmap downloadBitmap(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each wait at most 5000 ms; a timeout is an IOException and so
            // gives null.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            // try-with-resources closes the stream before disconnect runs in finally.
            try (InputStream in = conn.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
