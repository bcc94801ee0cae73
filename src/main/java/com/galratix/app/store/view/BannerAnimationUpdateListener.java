package com.galratix.app.store.view;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.appcompat.app.WindowDecorActionBar;

import com.galratix.app.common.FileListUtil;

/**
 * One listener type serving two targets, picked by classId: 0 drives banner auto-scroll, 1
 * invalidates a container's parent.
 */
public final class BannerAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int classId;
    public final Object target;

    public BannerAnimationUpdateListener(FileListUtil util, View view) {
        this.classId = 1;
        this.target = util;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator1) {
        switch (this.classId) {
            case 0:
                StoreBannerViewPager viewPager = (StoreBannerViewPager) this.target;
                // Ignores updates once auto-scroll is disabled or the adapter is gone, since
                // cancel can still deliver a final update.
                if (viewPager.mIsAutoScrollEnabled && viewPager.getAdapter() != null) {
                    int intValue = (Integer) valueAnimator1.getAnimatedValue();
                    // Scrolls to the current page's left edge plus the animated offset; page 3,
                    // width 900, offset 450 gives x = 3150.
                    viewPager.scrollTo((viewPager.getCurrentItem() * viewPager.mBannerWidthPx) + intValue, 0);
                }
                return;
            default:
                // Forces the container's parent to redraw on every animation frame.
                View view = ((WindowDecorActionBar) ((FileListUtil) this.target).set).mContainerView;
                ((View) view.getParent()).invalidate();
                return;
        }
    }

    public BannerAnimationUpdateListener(StoreBannerViewPager pager) {
        this.classId = 0;
        this.target = pager;
    }
}
