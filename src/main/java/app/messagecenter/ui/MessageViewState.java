/*
 * Deferred value bound to one MessageView: kind 0 reports whether the empty view should show, and
 * any other kind builds the MessageViews holder for that view.
 */
package app.messagecenter.ui;

import com.urbanairship.messagecenter.ui.view.MessageView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MessageViewState extends Lambda implements Function0 {

    public final int kind;

    public final MessageView view;

    public MessageViewState(MessageView messageView, int i) {
        super(0);
        this.kind = i;
        this.view = messageView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Boolean.valueOf(this.view.getShowEmptyView());
            default:
                MessageView messageView = this.view;
                // The holder gets a fresh kind-0 instance, so its empty-view flag is read from the
                // view each time it is invoked rather than captured now.
                return new MessageViews(messageView, new MessageViewState(messageView, 0));
        }
    }
}
