/*
 * Wraps a ContactManagementData as a list row of view type 7, copying its key, data, app wrapper,
 * group info, caption and label into fields for binding. equals, hashCode and hasSameContent all
 * go by the wrapped item. Row identity for diffing uses only the key.
 */
package app.contacts.ui;

import V9.k_2;
import app.contacts.model.AppWrapper;
import app.contacts.model.ContactManagementData;
import app.contacts.model.ContactSubscriptionGroupInfo;
import app.contacts.model.LabelText;

public final class ContactManagementItem extends ListItem {
    public final ContactManagementData item;
    public final String key;
    public final Object data;
    public final AppWrapper appWrapper;
    public final ContactSubscriptionGroupInfo groupInfo;
    public final String caption;
    public final LabelText label;

    /**
     * Each field reads the matching field of item once here, so later reassignment of those item
     * fields is not seen by this row.
     */
    public ContactManagementItem(ContactManagementData item) {
        super(7);
        k_2.f(item, "item");
        this.item = item;
        this.key = item.key;
        this.data = item.data;
        this.appWrapper = item.appWrapper;
        this.groupInfo = item.groupInfo;
        this.caption = item.caption;
        this.label = item.label;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof ContactManagementItem) && k_2.a(this.item, ((ContactManagementItem) other).item);
    }

    @Override
    public final int hashCode() {
        return this.item.hashCode();
    }

    @Override
    public final String toString() {
        return "ContactManagementItem(item=" + this.item + ')';
    }

    @Override // app.contacts.ui.ListItem
    public final String getKey() {
        return this.key;
    }

    @Override // app.contacts.ui.ListItem
    public final boolean hasSameContent(ListItem other) {
        // Requires an exact class match through getClass, then compares the whole wrapped item, so
        // any difference in the wrapped data counts as changed content.
        if (!ContactManagementItem.class.equals(other.getClass())) {
            return false;
        }
        return k_2.a(this.item, ((ContactManagementItem) other).item);
    }

    @Override // app.contacts.ui.ListItem
    public final boolean hasSameKey(ListItem other) {
        if (this == other) {
            return true;
        }
        // Two rows with equal keys count as the same row even when their wrapped items differ.
        if (!ContactManagementItem.class.equals(other.getClass())) {
            return false;
        }
        return this.key.equals(other.getKey());
    }
}
