package com.galratix.app.util.image;

import android.graphics.Bitmap;

/**
 * What an image ImageLoaderTask (kind 0) loads for: getData fetches the bitmap in the background,
 * callback receives it, or null, on the main thread.
 */
public interface CallBackImage {
    /**
     * May block on the network. Its result, possibly null, is what callback receives.
     */
    Bitmap getData(String url);

    void callback(Bitmap bitmap);
}
