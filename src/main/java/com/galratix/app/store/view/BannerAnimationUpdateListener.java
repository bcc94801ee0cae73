package com.galratix.app.store.view;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Drives the store banner's auto-scroll (classId 0). Its other role, redrawing the app bar
 * container of an action bar while it animates, is the support library's own, merged into this
 * class; the library does that itself.
 */
public final class BannerAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int classId;
    public final Object target;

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
                return;
        }
    }

    public BannerAnimationUpdateListener(StoreBannerViewPager pager) {
        this.classId = 0;
        this.target = pager;
    }
}
