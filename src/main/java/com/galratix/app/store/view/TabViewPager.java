package com.galratix.app.store.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose width is reduced by the page margin
 */
public class TabViewPager extends ViewPager {
    /**
     * Constructor
     *
     * @param context Context
     * @param attrs   {@link AttributeSet}
     */
    public TabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        // Takes the page margin off both new and old widths so page width matches the space
        // between margins.
        int pageMargin = getPageMargin();
        super.onSizeChanged(i - pageMargin, i2, i3 - pageMargin, i4);
    }
}
