/*
 * A zero-argument function that detaches a listener from view by setting it to null, then returns
 * Unit. Mode 0 clears the gesture listener, and any other mode clears the scroll listener.
 */
package app.views;

import app.ui.insets.ConfigKey;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ScrollListenerReset extends Lambda implements Function0 {
    public final int mode;
    public final ConfigKey view;

    public ScrollListenerReset(ConfigKey view, int mode) {
        super(0);
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.view.setGestureListener(null);
                return Unit.INSTANCE;
            default:
                this.view.setScrollListener(null);
                return Unit.INSTANCE;
        }
    }
}
