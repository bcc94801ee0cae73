/*
 * Centres one fixed-width banner with side padding so that the neighbouring pages show at the
 * edges, and scrolls it on a loop. BannerAnimationUpdateListener sets the scroll offset from the
 * current page's edge to currentItem * mBannerWidthPx plus the animated value. When a cycle ends,
 * the pager moves to the next page and starts the animator again. A touch stops auto-scroll, and a
 * release or cancel posts a resume on the main-thread handler 1 second later. A configuration
 * change works out the width and padding again, resets the animator range and the page, and then
 * restarts.
 */
package com.galratix.app.store.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;

import androidx.viewpager.widget.PagerAdapter;

import com.galratix.app.store.util.BannerUtil;
import com.imbryk.viewPager.LoopViewPager;

/**
 * Viewpager for banner Auto-scroll
 * Infinite Swipe
 */
public class StoreBannerViewPager extends LoopViewPager {
    /**
     * Banner width
     */
    public int mBannerWidthPx;
    /**
     * Page dimensions changed flag
     */
    public boolean mIsPageDimensionsChanged = false;
    /**
     * Auto-scroll enable flag
     */
    public boolean mIsAutoScrollEnabled = false;
    /**
     * Banner transitioned to first banner
     */
    public boolean mIsTransitionedToFirstBanner = false;
    /**
     * Auto-scroll animator
     */
    public ValueAnimator mAutoScrollAnimator;
    /**
     * Resume Auto-scroll waiting handler
     */
    public Handler mResumeHandler;
    /**
     * Latest swipe time
     */
    public long mLastSwipeTime = 0;
    /**
     * Rotate flag
     */
    public boolean mIsRotate = false;
    /**
     * Resume Auto-scroll waiting runnable
     */
    public final Runnable mAutoScrollResumeWaitingRunnable = this::startAutoScroll;

    /**
     * Constructor
     *
     * @param context banner context
     * @param attrs   banner attributes
     */
    public StoreBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // -1 marks the width as unknown, and onMeasure looks it up only while the value is -1.
        this.mBannerWidthPx = -1;
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        // The layout listener fires on every layout pass but acts only while
        // mIsPageDimensionsChanged is set, which setPagePreview sets just below.
        viewTreeObserver.addOnGlobalLayoutListener(this::onPageDimensionsLaidOut);
        setPagePreview();
        this.mIsRotate = false;
        if (this.mResumeHandler == null) {
            // A handler on the main looper makes the delayed resume run on the UI thread, where
            // the view and animator live.
            this.mResumeHandler = new Handler(Looper.getMainLooper());
        }
        if (this.mAutoScrollAnimator == null) {
            initAutoScrollAnimator();
        }
    }

    public final void initAutoScrollAnimator() {
        // The range is read from mBannerWidthPx when the animator is built, so a width change
        // needs setIntValues. With a width of 900, a value of 450 on page 3 scrolls to 3 * 900 +
        // 450 = 3150.
        this.mAutoScrollAnimator = ValueAnimator.ofInt(0, this.mBannerWidthPx);
        this.mAutoScrollAnimator.setDuration(10000L);
        this.mAutoScrollAnimator.setInterpolator(new LinearInterpolator());
        if (getAdapter() != null) {
            // Setting the same item without smooth scrolling snaps the pager back to that page's
            // edge.
            setCurrentItem(getCurrentItem(), false);
        }
        this.mAutoScrollAnimator.addUpdateListener(new BannerAnimationUpdateListener(this));
        // Each finished cycle lands on the next page and, while auto-scroll is on, starts the next.
        this.mAutoScrollAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                mCancelled = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Cancel also ends the animator, so without this flag stopAutoScroll would still
                // advance a page and start a new cycle.
                if (mCancelled || !mIsAutoScrollEnabled || getAdapter() == null) {
                    return;
                }
                // Moving the page without smooth scrolling first makes the next cycle's offset
                // start from the new page's edge.
                setCurrentItem(getCurrentItem() + 1, false);
                mAutoScrollAnimator.start();
            }
        });
    }

    public final void startAutoScroll() {
        // The enabled flag guards against starting an animator that is already running.
        if (getAdapter() == null || this.mIsAutoScrollEnabled) {
            return;
        }
        this.mIsAutoScrollEnabled = true;
        this.mAutoScrollAnimator.start();
    }

    public final void stopAutoScroll() {
        // Cancel is reached only while auto-scroll is enabled, so a second stop does nothing.
        if (!this.mIsAutoScrollEnabled) {
            return;
        }
        this.mIsAutoScrollEnabled = false;
        ValueAnimator valueAnimator = this.mAutoScrollAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getAdapter() != null) {
            startAutoScroll();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.mIsRotate = true;
        setPagePreview();
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(this::onPageDimensionsLaidOut);
        stopAutoScroll();
        // setPagePreview has just worked out the width again for the new configuration, so the
        // animator's range follows it.
        this.mAutoScrollAnimator.setIntValues(0, this.mBannerWidthPx);
        // The pager goes back to item 1 only when there is more than one page.
        if (getAdapter() != null && getAdapter().getCount() > 1) {
            setCurrentItem(1, false);
        }
        startAutoScroll();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A resume that is still pending is removed so that it cannot restart scrolling on a
        // detached view.
        this.mResumeHandler.removeCallbacks(this.mAutoScrollResumeWaitingRunnable);
        stopAutoScroll();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Action 0 is ACTION_DOWN, and 1 and 3 are ACTION_UP and ACTION_CANCEL.
        if (action == 0) {
            this.mResumeHandler.removeCallbacks(this.mAutoScrollResumeWaitingRunnable);
            stopAutoScroll();
        } else if (action == 1 || action == 3) {
            this.mLastSwipeTime = SystemClock.elapsedRealtime();
            this.mResumeHandler.removeCallbacks(this.mAutoScrollResumeWaitingRunnable);
            // Removing the callback before posting keeps only one resume pending, so taps close
            // together push the restart to 1000 ms after the last release.
            this.mResumeHandler.postDelayed(this.mAutoScrollResumeWaitingRunnable, 1000L);
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final void onMeasure(int i, int i2) {
        if (this.mBannerWidthPx == -1) {
            this.mBannerWidthPx = BannerUtil.getBannerWidthPx(getContext());
        }
        // 1073741824 is MeasureSpec.EXACTLY, so the width is always the banner width while the
        // height spec passes through unchanged.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(this.mBannerWidthPx, 1073741824), i2);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action == 0) {
            stopAutoScroll();
        } else if (action == 1 || action == 3) {
            this.mLastSwipeTime = SystemClock.elapsedRealtime();
            this.mResumeHandler.removeCallbacks(this.mAutoScrollResumeWaitingRunnable);
            this.mResumeHandler.postDelayed(this.mAutoScrollResumeWaitingRunnable, 1000L);
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void setAdapter(PagerAdapter pagerAdapter) {
        super.setAdapter(pagerAdapter);
        if (pagerAdapter != null) {
            startAutoScroll();
        }
    }

    public final void setPagePreview() {
        // Turning off clipping to padding lets the neighbouring pages draw inside the side
        // padding.
        setClipToPadding(false);
        this.mBannerWidthPx = BannerUtil.getBannerWidthPx(getContext());
        // Each side gets half of the screen width left over after the banner, for example (1080 -
        // 900) / 2 = 90 px.
        int ceil = (int) Math.ceil((getContext().getResources().getDisplayMetrics().widthPixels - this.mBannerWidthPx) / 2);
        setPadding(ceil, 0, ceil, 0);
        this.mIsPageDimensionsChanged = true;
    }

    /**
     * Once the pages are laid out again after their size changed, the pager snaps back to the
     * current page's edge.
     */
    public final void onPageDimensionsLaidOut() {
        if (!this.mIsPageDimensionsChanged) {
            return;
        }
        // The flag is cleared first, so each change of dimensions snaps the page only once.
        this.mIsPageDimensionsChanged = false;
        if (getAdapter() != null) {
            setCurrentItem(getCurrentItem(), false);
        }
    }

    public void setTransitionedToFirstBanner(boolean z) {
        this.mIsTransitionedToFirstBanner = z;
    }
}
