/*
 * Runs a deferred action on the main thread right after a view's first draw. The AtomicReference
 * is cleared on the first onDraw so later draws do nothing. A LayoutDrawDetacher then removes this
 * listener at the next global layout, because a draw listener cannot be removed while draw
 * listeners are being dispatched.
 */
package app.ui.hooks;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.atomic.AtomicReference;

import metrics.DeferredAction;

public final class DrawOnceListener implements ViewTreeObserver.OnDrawListener {
    public final DeferredAction action;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final AtomicReference viewRef;

    public DrawOnceListener(View view, DeferredAction deferredAction) {
        this.viewRef = new AtomicReference(view);
        this.action = deferredAction;
    }

    @Override
    public final void onDraw() {
        // Only the first draw is handled; the listener itself is removed on the next layout.
        View view = (View) this.viewRef.getAndSet((Object) null);
        if (view != null) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutDrawDetacher(this, view));
            // Posting at the front of the queue runs the action ahead of the other pending
            // main-thread messages.
            this.handler.postAtFrontOfQueue(this.action);
        }
    }
}
