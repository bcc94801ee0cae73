/*
 * Adapts the pager, gesture and scroll callbacks onto one sink through p. Scroll events arrive as
 * PagerScrollEvent values and boolean signals as boxed Booleans, so consumers tell them apart by
 * type.
 */
package app.views;

import app.ui.insets.GestureCallback;
import app.ui.insets.ScrollCallback;
import app.ui.pager.PagerCallback;

import qb.u_2;
import qb.v_2;

public final class PagerEventEmitter implements PagerCallback, GestureCallback, ScrollCallback {
    public final v_2 sink;

    public PagerEventEmitter(v_2 sink) {
        this.sink = sink;
    }

    @Override
    public void sendScrollEvent(int position, boolean internalScroll) {
        ((u_2) this.sink).p(new PagerScrollEvent(position, internalScroll));
    }

    public void sendBoolean(boolean value) {
        ((u_2) this.sink).p(Boolean.valueOf(value));
    }
}
