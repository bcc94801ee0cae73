/*
 * Reacts to page changes of BaseFragment's banner pagers, with the classId given at construction
 * choosing the behavior. Id 0 only restarts the fragment's auto-advance timer. Any other id keeps
 * the store banner pager inside the first half of its doubled adapter by jumping back, and updates
 * the pager's transitioned-to-first-banner flag on each selection.
 */
package com.galratix.app.store.base;

import androidx.viewpager.widget.ViewPager;

/**
 * Page change listener; classId 0 restarts the banner timer, otherwise the store banner pager is wrapped around.
 */
public final class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * Fixed per instance, so one class serves both uses without subclasses.
     */
    public final int classId;
    public final BaseFragment fragment;

    public BannerPageChangeListener(BaseFragment fragment, int classId) {
        this.classId = classId;
        this.fragment = fragment;
    }

    /**
     * Scroll offsets and scroll state are ignored; only the final selected page matters.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        switch (this.classId) {
            case 0:
                // Any page change restarts the timer, so auto-advance waits a full interval after
                // a manual swipe.
                this.fragment.startTimer();
                return;
            default:
                // The adapter holds the banners twice, so the middle marks where the second copy
                // starts. For example, with a count of 10 the middle is 5, and position 7 jumps
                // back to 2.
                int middlePosition = this.fragment.mStoreBannerPager.getAdapter().getCount() / 2;
                // Landing one past the middle only sets the flag, and the pager is not moved
                // there.
                if (position == middlePosition + 1) {
                    this.fragment.mStoreBannerPager.setTransitionedToFirstBanner(true);
                } else if (position > middlePosition) {
                    this.fragment.mStoreBannerPager.setTransitionedToFirstBanner(false);
                    if (this.fragment.mStoreBannerPager.mIsAutoScrollEnabled) {
                        // Jumps without animation so the wraparound cannot be seen. This only
                        // happens while auto-scroll is on.
                        this.fragment.mStoreBannerPager.setCurrentItem(position - middlePosition, false);
                    }
                } else {
                    // At or below the middle the flag is cleared and, with auto-scroll on, the
                    // page is set again to itself without animation; for example, with a count of
                    // 10, position 3 stays at 3.
                    this.fragment.mStoreBannerPager.setTransitionedToFirstBanner(false);
                    if (this.fragment.mStoreBannerPager.mIsAutoScrollEnabled) {
                        this.fragment.mStoreBannerPager.setCurrentItem(position, false);
                    }
                }
                return;
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
