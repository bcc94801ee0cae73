/*
 * Relays global focus changes in a view tree to one focus listener for a single wrapped view. Each
 * callback re-scans the wrapped view's descendants with ViewPredicate(26) and passes the wrapped
 * view and the scan result to the listener. No earlier result is kept, so the listener is called
 * on every global focus change, even when the result has not changed since the last call.
 */
package app.focus;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import io.flutter.plugin.platform.j_2;

import predicates.ViewPredicate;
import viewutil.ViewTreeUtils;

public final class FocusChangeRelay implements ViewTreeObserver.OnGlobalFocusChangeListener {
    // 0 when view is a FocusHostLayout, otherwise a j_2
    public final int variant;
    public final View.OnFocusChangeListener focusListener;
    public final FrameLayout view;

    public FocusChangeRelay(View.OnFocusChangeListener onFocusChangeListener, FocusHostLayout hostLayout) {
        this.variant = 0;
        this.focusListener = onFocusChangeListener;
        this.view = hostLayout;
    }

    @Override
    public final void onGlobalFocusChanged(View view, View view2) {
        // The cast in each branch depends on the variant fixed by whichever constructor ran; apart
        // from that cast, both branches do the same work.
        switch (this.variant) {
            case 0:
                FocusHostLayout hostLayout = (FocusHostLayout) this.view;
                boolean focused = ViewTreeUtils.anyDescendantMatches(hostLayout, new ViewPredicate(26));
                this.focusListener.onFocusChange(hostLayout, focused);
                break;
            default:
                j_2 platformView = (j_2) this.view;
                boolean platformFocused = ViewTreeUtils.anyDescendantMatches(platformView, new ViewPredicate(26));
                this.focusListener.onFocusChange(platformView, platformFocused);
                break;
        }
    }

    /**
     * Sets variant 1, so onGlobalFocusChanged takes the default branch and casts view back to j_2.
     */
    public FocusChangeRelay(j_2 platformView, View.OnFocusChangeListener onFocusChangeListener) {
        this.variant = 1;
        this.view = platformView;
        this.focusListener = onFocusChangeListener;
    }
}
