package com.galratix.app.store.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Scroll view whose fading edges are drawn in the solid colour its screen sets (the content
 * background), so the faded edge blends into the background.
 */
public class ScrollView extends android.widget.ScrollView {
    /**
     * Solid colour behind the view; 0 (none) until set
     */
    public int mSolidColor = 0;

    public ScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSolidColor(int color) {
        this.mSolidColor = color;
    }

    /**
     * Overrides the platform's solid-colour hint so fading edges are painted in mSolidColor. While
     * it is 0, the platform fades the edges with transparency instead.
     */
    @Override
    public int getSolidColor() {
        return this.mSolidColor;
    }
}
