/*
 * Moves the fragment's top banner pager by one page with a smooth scroll each time it runs,
 * reading the current page afresh on every run.
 */
package com.galratix.app.store.base;

public final class TopBannerAdvanceRunnable implements Runnable {
    public final BaseFragment fragment;
    /**
     * Fixed at construction: true steps to the next page and false steps to the previous one.
     */
    public final boolean isForward;

    public TopBannerAdvanceRunnable(BaseFragment fragment) {
        this.fragment = fragment;
        // This constructor only ever builds the forward direction, so the decrement branch below
        // never runs through it.
        this.isForward = true;
    }

    @Override
    public final void run() {
        // The pager or its adapter may already be gone when this runnable fires late, so in that
        // case the tick is skipped.
        if (this.fragment.mTopBannerPager != null && this.fragment.mTopBannerPager.getAdapter() != null) {
            int cnt;
            if (this.isForward) {
                // For example, from page 2 this requests page 3.
                cnt = this.fragment.mTopBannerPager.getCurrentItem() + 1;
            } else {
                cnt = this.fragment.mTopBannerPager.getCurrentItem() - 1;
            }
            // The target index is not clamped here. Keeping it in range is left to the pager and
            // its adapter.
            this.fragment.mTopBannerPager.setCurrentItem(cnt, true);
        }
    }
}
