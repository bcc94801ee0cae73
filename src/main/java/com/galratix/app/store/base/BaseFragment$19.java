package com.galratix.app.store.base;

import android.view.MotionEvent;
import android.view.View;

public final class BaseFragment$19 implements View.OnTouchListener {
    public final BaseFragment fragment;

    public BaseFragment$19(BaseFragment this$0) {
        this.fragment = this$0;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Every touch first claims the gesture from the parent, so a scrolling container does not
        // steal a swipe on the banner.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 2 is ACTION_MOVE. Auto-advance pauses while
        // dragging and restarts on release. ACTION_CANCEL does not restart the timer.
        switch (event.getAction()) {
            case 0:
                v.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case 1:
                v.getParent().requestDisallowInterceptTouchEvent(false);
                this.fragment.startTimer();
                break;
            case 2:
                this.fragment.cancelTimer();
                break;
        }
        // Returning false lets the view carry on with its own touch handling, such as paging.
        return false;
    }
}
