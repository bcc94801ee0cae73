/*
 * Coordinates touches on the top banner with its auto-advance. It stops the parent from
 * intercepting the gesture, cancels the fragment's timer while the finger moves and restarts it on
 * release. It only calls startTimer and cancelTimer, and the fragment owns the timer itself.
 */
package com.galratix.app.store.base;

import android.view.MotionEvent;
import android.view.View;

public final class TopBannerTouchListener implements View.OnTouchListener {
    public final BaseFragment fragment;

    public TopBannerTouchListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Every touch first claims the gesture from the parent, so a scrolling container does not
        // steal a swipe on the banner.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        // Auto-advance pauses while dragging and restarts on release. ACTION_CANCEL does not
        // restart the timer.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                // On release, interception is handed back to the parent so that later gestures
                // outside the banner scroll normally.
                v.getParent().requestDisallowInterceptTouchEvent(false);
                this.fragment.startTimer();
                break;
            case MotionEvent.ACTION_MOVE:
                // ACTION_DOWN does not cancel the timer, so a tap with no movement never cancels
                // it, but ACTION_UP still calls startTimer.
                this.fragment.cancelTimer();
                break;
        }
        // Returning false lets the view carry on with its own touch handling, such as paging.
        return false;
    }
}
