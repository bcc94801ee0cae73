/*
 * Supplies, through a no-argument callable, a value read fresh from a message recycler view on
 * each call. Kind 0 returns the view's list state. Any other kind returns whether touch
 * exploration is enabled in the view's accessibility manager, as a boxed Boolean.
 */
package app.messages;

import runtime.Lambda;

import functions.Function0;

import com.urbanairship.messagecenter.ui.widget.MessageRecyclerView;

public final class TouchExplorationProbe extends Lambda implements Function0 {

    public final int kind;

    public final MessageRecyclerView view;

    public TouchExplorationProbe(MessageRecyclerView messageRecyclerView, int kind) {
        super(0);
        this.kind = kind;
        this.view = messageRecyclerView;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.view.listState;
            default:
                return Boolean.valueOf(MessageRecyclerView.getAccessibilityManager(this.view).isTouchExplorationEnabled());
        }
    }
}
