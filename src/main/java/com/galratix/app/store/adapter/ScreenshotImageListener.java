/*
 * Volley image callback for one screenshot page. onResponse shows the image only when a bitmap is
 * present. onErrorResponse only hides the progress bar, so the image view keeps whatever
 * visibility it already had.
 */
package com.galratix.app.store.adapter;

import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

/**
 * Swaps a screenshot page's progress bar for its image once the image has loaded.
 */
public final class ScreenshotImageListener implements ImageLoader.ImageListener {
    private final ProgressBar progressBar;
    private final NetworkImageView imageView;

    public ScreenshotImageListener(ProgressBar progressBar, NetworkImageView imageView) {
        this.progressBar = progressBar;
        this.imageView = imageView;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Volley can call onResponse first with isImmediate true and a null bitmap when the image
        // is not cached, so the progress bar stays until a real bitmap arrives.
        if (response.getBitmap() != null) {
            progressBar.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressBar.setVisibility(View.GONE);
    }
}
