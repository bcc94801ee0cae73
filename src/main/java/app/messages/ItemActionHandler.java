/*
 * Provides a two-argument callable that picks its behaviour from an integer kind fixed at
 * construction and casts its stored receiver to the type that kind expects. Kind 0 turns an
 * accessibility action on a message into a mark-as-read or delete action and passes it to the
 * message list view's listener. Kinds 1 to 3 look up an adapter item by position and, when the
 * item has the expected type, launch a coroutine in the adapter's scope. Kinds 4 and 5 forward to
 * FlowAdapter.setSelection. Kind 6 and the default compare two items through an item relation.
 */
package app.messages;

import core.NoWhenBranchMatchedException;

import lang.Unit;

import responses.Responder;

import functions.Function2;

import runtime.FunctionReference;

import runtime.Intrinsics;

import app.airship.flow.ApplySelection;
import app.airship.flow.FlowAdapter;
import app.airship.flow.RunItemAction;
import app.airship.flow.RunItemSelection;
import app.airship.flow.SelectionChange;

import app.bridge2.MessageListBridge;

import app.contacts.ui.ContactListItem;
import app.contacts.ui.ContactManagementItem;
import app.contacts.ui.ListItem;

import app.inbox.Message;

import app.messagecenter.ui.Delete;
import app.messagecenter.ui.MarkAsRead;
import app.messagecenter.ui.MessageActionListener;

import app.task.PlatformViewContext;

import com.urbanairship.messagecenter.ui.view.MessageListView;
import com.urbanairship.messagecenter.ui.widget.MessageRecyclerView;

import actions.MessageAction;

import items.Item;

import relations.ItemListHolder;
import relations.ItemMatchers;
import relations.ItemRelation;
import relations.ItemRelations;

import java.util.Set;

import coroutines.BuildersKt;
import coroutines.CoroutineScope;

import converters.MessageConverter;

public final class ItemActionHandler extends FunctionReference implements Function2 {

    /**
     * Picks the branch in invoke. Values 0 to 6 have their own cases, and any other value falls to
     * the default, which treats the receiver as an ItemRelation.
     */
    public final int kind;

    /**
     * Arity, receiver, owner, name, signature and flags go unchanged to FunctionReference, and
     * only kind is kept here.
     */
    public ItemActionHandler(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    // Each kind routes the call to the function reference this instance was built for.
    @Override
    public final Object invoke(Object arg0, Object arg1) {
        switch (this.kind) {
            case 0:
                // Both arguments are cast before the null checks, so an argument of the wrong type
                // fails with ClassCastException first.
                AccessibilityAction accessibilityAction = (AccessibilityAction) arg0;
                Message message = (Message) arg1;
                Intrinsics.checkNotNullParameter(accessibilityAction, "p0");
                Intrinsics.checkNotNullParameter(message, "p1");
                RecyclerViewRef recyclerViewRef = (RecyclerViewRef) this.receiver;
                recyclerViewRef.getClass();
                int flags = MessageRecyclerView.flags;
                MessageRecyclerView messageRecyclerView = recyclerViewRef.view;
                Intrinsics.checkNotNullParameter(messageRecyclerView, "this$0");
                // When the view has no listener, the action is dropped and Unit is still returned.
                RecyclerListener listener = messageRecyclerView.getListener();
                if (listener != null) {
                    MessageListBridge messageListBridge = (MessageListBridge) listener;
                    // Ordinal 0 becomes MarkAsRead and ordinal 1 becomes Delete. Any other ordinal
                    // throws NoWhenBranchMatchedException, so a new AccessibilityAction constant
                    // needs a branch here.
                    int ordinal = accessibilityAction.ordinal();
                    MessageAction messageAction;
                    if (ordinal == 0) {
                        messageAction = new MarkAsRead(MessageConverter.convert(message));
                    } else if (ordinal == 1) {
                        messageAction = new Delete(MessageConverter.convert(message));
                    } else {
                        throw new NoWhenBranchMatchedException();
                    }
                    MessageListView messageListView = (MessageListView) messageListBridge.listView;
                    MessageActionListener listener2 = messageListView.getListener();
                    // A list view without a listener ends the call silently.
                    if (listener2 != null) {
                        ((PlatformViewContext) listener2).onAction(messageAction);
                    }
                }
                return Unit.INSTANCE;
            case 1:
                // The position comes from a Number's int value, and only the responder is
                // null-checked.
                int intValue = ((Number) arg0).intValue();
                Responder responder = (Responder) arg1;
                Intrinsics.checkNotNullParameter(responder, "p1");
                FlowAdapter flowAdapter = (FlowAdapter) this.receiver;
                Object it = flowAdapter.getItem(intValue);
                // An item that is not a ContactManagementItem is ignored and no coroutine starts.
                ContactManagementItem managementItem = it instanceof ContactManagementItem ? (ContactManagementItem) it : null;
                if (managementItem != null) {
                    // The scope is fetched from scopeProvider on every call. The trailing 3 is the
                    // default-argument mask, so the coroutine context and start mode keep their
                    // defaults.
                    BuildersKt.launch$default((CoroutineScope) flowAdapter.scopeProvider.invoke(), null, null, new RunItemAction(flowAdapter, managementItem, responder, null), 3);
                }
                return Unit.INSTANCE;
            case 2:
                int intValue2 = ((Number) arg0).intValue();
                Responder responder2 = (Responder) arg1;
                Intrinsics.checkNotNullParameter(responder2, "p1");
                FlowAdapter flowAdapter2 = (FlowAdapter) this.receiver;
                Object it2 = flowAdapter2.getItem(intValue2);
                ContactManagementItem managementItem2 = it2 instanceof ContactManagementItem ? (ContactManagementItem) it2 : null;
                if (managementItem2 != null) {
                    // Same path as kind 1, but the launched block is RunItemSelection.
                    BuildersKt.launch$default((CoroutineScope) flowAdapter2.scopeProvider.invoke(), null, null, new RunItemSelection(flowAdapter2, managementItem2, responder2, null), 3);
                }
                return Unit.INSTANCE;
            case 3:
                int intValue3 = ((Number) arg0).intValue();
                boolean booleanValue = ((Boolean) arg1).booleanValue();
                FlowAdapter flowAdapter3 = (FlowAdapter) this.receiver;
                // The item is cast to ListItem, so any other item type throws here. Only a
                // ContactListItem yields a SelectionChange, which carries its inner item and the
                // checked flag.
                ListItem it3 = (ListItem) flowAdapter3.getItem(intValue3);
                SelectionChange selectionChange = it3 instanceof ContactListItem ? new SelectionChange(((ContactListItem) it3).item, booleanValue) : null;
                if (selectionChange != null) {
                    BuildersKt.launch$default((CoroutineScope) flowAdapter3.scopeProvider.invoke(), null, null, new ApplySelection(flowAdapter3, selectionChange, null), 3);
                }
                return Unit.INSTANCE;
            case 4:
                String selectionId = (String) arg0;
                Set<String> selectedIds = (Set) arg1;
                Intrinsics.checkNotNullParameter(selectionId, "p0");
                Intrinsics.checkNotNullParameter(selectedIds, "p1");
                FlowAdapter flowAdapter4 = (FlowAdapter) this.receiver;
                // Kinds 4 and 5 run the same call. Its result is returned as given, unlike the
                // other branches, which return Unit or a Boolean.
                return FlowAdapter.setSelection(flowAdapter4, selectionId, selectedIds);
            case 5:
                String selectionId2 = (String) arg0;
                Set<String> selectedIds2 = (Set) arg1;
                Intrinsics.checkNotNullParameter(selectionId2, "p0");
                Intrinsics.checkNotNullParameter(selectedIds2, "p1");
                FlowAdapter flowAdapter5 = (FlowAdapter) this.receiver;
                return FlowAdapter.setSelection(flowAdapter5, selectionId2, selectedIds2);
            case 6:
                Item left = (Item) arg0;
                Item right = (Item) arg1;
                Intrinsics.checkNotNullParameter(left, "p0");
                Intrinsics.checkNotNullParameter(right, "p1");
                ((ItemListHolder) this.receiver).getClass();
                ItemRelations.companion.getClass();
                ItemRelation itemRelation = ItemMatchers.defaultRelation;
                // The result is true only when left comes before right and right does not come
                // before left. If the relation reports both directions, z2 is reset to false.
                boolean z2 = itemRelation.isBefore(left, right);
                if (z2 && itemRelation.isBefore(right, left)) {
                    z2 = false;
                }
                return Boolean.valueOf(z2);
            default:
                Item left2 = (Item) arg0;
                Item right2 = (Item) arg1;
                Intrinsics.checkNotNullParameter(left2, "p0");
                Intrinsics.checkNotNullParameter(right2, "p1");
                // The receiver itself is the relation, and its isSame answer is boxed and
                // returned.
                return Boolean.valueOf(((ItemRelation) this.receiver).isSame(left2, right2));
        }
    }
}
