package com.galratix.app.store.view;

import android.content.Context;
import android.util.AttributeSet;

import com.imbryk.viewPager.LoopViewPager;

/**
 * The home tabs' top rotation banner: a looping pager that BaseFragment's timer moves on.
 */
public class RotationBannerViewPager extends LoopViewPager {

    /**
     * Only the constructor with attributes is given, so there is no Context-only constructor.
     */
    public RotationBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
