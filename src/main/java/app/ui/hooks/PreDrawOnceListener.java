/*
 * Runs two deferred actions on the main thread when a view is first about to draw, then removes
 * itself. Swapping the AtomicReference to null ensures only the first onPreDraw acts, even if
 * another call arrives before the removal takes effect.
 */
package app.ui.hooks;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.atomic.AtomicReference;

import metrics.DeferredAction;

public final class PreDrawOnceListener implements ViewTreeObserver.OnPreDrawListener {
    public final DeferredAction frontAction;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final DeferredAction postAction;
    public final AtomicReference viewRef;

    public PreDrawOnceListener(View view, DeferredAction deferredAction, DeferredAction frontDeferredAction) {
        this.viewRef = new AtomicReference(view);
        this.postAction = deferredAction;
        this.frontAction = frontDeferredAction;
    }

    @Override
    public final boolean onPreDraw() {
        View view = (View) this.viewRef.getAndSet((Object) null);
        if (view != null) {
            view.getViewTreeObserver().removeOnPreDrawListener(this);
            // postAction goes to the back of the queue and frontAction to the front, so
            // frontAction runs first, ahead of other pending messages.
            this.handler.post(this.postAction);
            this.handler.postAtFrontOfQueue(this.frontAction);
        }
        // Returning true lets the current draw proceed.
        return true;
    }
}
