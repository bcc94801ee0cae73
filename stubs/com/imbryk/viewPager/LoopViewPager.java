// Stand-in for imbryk's LoopingViewPager (com.imbryk.viewPager.LoopViewPager), which no registry
// serves: an androidx ViewPager whose pages wrap around, with only the members the app calls.
package com.imbryk.viewPager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class LoopViewPager extends ViewPager {

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps the pages next to the wrap point alive, so wrapping around shows them at once. */
    public void setBoundaryCaching(boolean enabled) {
        setOffscreenPageLimit(enabled ? 2 : 1);
    }

    /** A page past either end wraps around: one past the last is the first. */
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        if (count > 0) {
            item = ((item % count) + count) % count;
        }
        super.setCurrentItem(item, smoothScroll);
    }
}
