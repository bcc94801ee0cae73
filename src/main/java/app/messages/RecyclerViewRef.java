/*
 * Holds a message recycler view so function references can use it as their receiver.
 */
package app.messages;

import com.urbanairship.messagecenter.ui.widget.MessageRecyclerView;

public final class RecyclerViewRef {
    public final MessageRecyclerView view;

    public RecyclerViewRef(MessageRecyclerView messageRecyclerView) {
        this.view = messageRecyclerView;
    }
}
