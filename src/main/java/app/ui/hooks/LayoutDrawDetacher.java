/*
 * Works with DrawOnceListener: registered from its onDraw, it removes that draw listener from the
 * view's tree observer when the next global layout fires.
 */
package app.ui.hooks;

import android.view.View;
import android.view.ViewTreeObserver;

// Removes the one-shot draw listener from the view once layout runs.
public final class LayoutDrawDetacher implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DrawOnceListener drawListener;
    public final View view;

    public LayoutDrawDetacher(DrawOnceListener drawListener, View view) {
        this.drawListener = drawListener;
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        // Only the draw listener is removed here; this layout listener stays registered and
        // repeats the removal on later layouts.
        this.view.getViewTreeObserver().removeOnDrawListener(this.drawListener);
    }
}
