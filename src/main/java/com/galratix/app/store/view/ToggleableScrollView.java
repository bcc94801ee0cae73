package com.galratix.app.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Toggleable scroll view
 */
public class ToggleableScrollView extends ScrollView {
    /**
     * Threshold Y
     */
    public int mThresholdY = 0;
    /**
     * Whether the scroll position is past the threshold
     */
    public boolean mIsOn = false;

    /**
     * Constructor
     *
     * @param context Context
     * @param attrs   {@link AttributeSet}
     */
    public ToggleableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onScrollChanged(int i, int i2, int i3, int i4) {
        super.onScrollChanged(i, i2, i3, i4);
        // Two strict comparisons: sitting exactly on the threshold flips neither way, which keeps
        // the state from flickering.
        if (!this.mIsOn && i2 > this.mThresholdY) {
            this.mIsOn = true;
        } else if (this.mIsOn && i2 < this.mThresholdY) {
            this.mIsOn = false;
        }
    }

    public void setThresholdY(int i) {
        this.mThresholdY = i;
    }

    /**
     * The listener is accepted but not stored.
     */
    public void setOnToggleListener(ToggleableScrollView$OnToggleListener listener) {
    }
}
