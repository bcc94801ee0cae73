/*
 * Adapts a list of messages into rows and keeps a map from message id to list position, rebuilt on
 * each setItems call, so highlightId can find a row without scanning. Each row holder is built
 * with function references back to this adapter, to the two probes and to the host view.
 * Highlighting a new id refreshes every row with a false payload, then sends a true payload to the
 * matching row.
 */
package app.messages;

import references.ItemReference;

import recycler.ViewHolder;

import functions.Function0;

import runtime.Intrinsics;

import collections.CollectionsKt;

import android.view.ViewGroup;

import app.inbox.Message;

import app.task.PlatformViewContext;

import java.util.LinkedHashMap;
import java.util.List;

public final class MessageListAdapter extends BaseMessageAdapter {
    public static final NoOpCallback DEFAULT_CALLBACK = new NoOpCallback(0);
    public final RecyclerViewRef host;
    /**
     * Maps a message id to its index in the list last passed to setItems. It is empty after a null
     * list, and when ids repeat, the last index wins.
     */
    public final LinkedHashMap positionById;
    /**
     * The id last passed to highlightId, null until the first call.
     */
    public String selectedId;

    public MessageListAdapter(PlatformViewContext context, RecyclerViewRef host, TouchExplorationProbe touchExplorationProbe, TouchExplorationProbe accessibilityEnabledProbe) {
        super(context, touchExplorationProbe, accessibilityEnabledProbe);
        this.host = host;
        init();
        this.positionById = new LinkedHashMap();
    }

    @Override
    public final long getItemId(int position) {
        // Stable ids come from the message id's hashCode, so two messages whose ids share a hash
        // get the same item id.
        return ((Message) getItem(position)).id.hashCode();
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The trailing int of each reference selects its behaviour. The ItemActionHandler with
        // kind 0 sends accessibility actions to the host view.
        return new MessageViewHolder(parent, new ItemReference(1, this, MessageListAdapter.class, "isSelected", "isSelected(Ljava/lang/Object;)Z", 0, 1), new ItemSupplier(0, touchExplorationProbe, Function0.class, "invoke", "invoke()Ljava/lang/Object;", 0, 0), new ItemSupplier(0, accessibilityEnabledProbe, Function0.class, "invoke", "invoke()Ljava/lang/Object;", 0, 1), new ItemReference(1, this, MessageListAdapter.class, "isHighlighted", "isHighlighted(Ljava/lang/String;)Z", 0, 2), new ItemReference(1, this, MessageListAdapter.class, "onItemClicked", "onItemClicked(Ljava/lang/Object;)V", 0, 3), new ItemReference(1, this, MessageListAdapter.class, "onItemLongClicked", "onItemLongClicked(Ljava/lang/Object;)Z", 0, 4), new ItemActionHandler(2, this.host, RecyclerViewRef.class, "onAccessibilityAction", "onAccessibilityAction(Lcom/urbanairship/messagecenter/ui/widget/MessageRecyclerAdapter$AccessibilityAction;Lcom/urbanairship/messagecenter/Message;)V", 0, 0));
    }

    @Override
    public final void setItems(List list) {
        super.setItems(list);
        LinkedHashMap linkedHashMap = this.positionById;
        // The map is cleared before the null check, so a null list leaves it empty rather than
        // stale.
        linkedHashMap.clear();
        if (list == null) {
            return;
        }
        int index = 0;
        for (Object item : list) {
            int next = index + 1;
            // The index can only be negative after int overflow, in which case iteration stops
            // with an exception.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            linkedHashMap.put(((Message) item).id, Integer.valueOf(index));
            index = next;
        }
    }

    // Refreshes every row, then marks the newly highlighted one.
    @Override
    public final void highlightId(String id) {
        // Repeating the current id, including null twice, does nothing.
        if (Intrinsics.areEqual(this.selectedId, id)) {
            return;
        }
        this.selectedId = id;
        int size = this.differ.items.size();
        DataPoint dataPoint = new DataPoint(false);
        this.observable.notifyRangeChanged(dataPoint, 0, size);
        Integer num = (Integer) this.positionById.get(id);
        // An id with no recorded position gives -1, which skips the row payload, although the
        // full-range refresh has already been sent.
        int intValue = num != null ? num.intValue() : -1;
        if (intValue != -1) {
            notifyItemChanged(intValue, new DataPoint(true));
        }
    }
}
