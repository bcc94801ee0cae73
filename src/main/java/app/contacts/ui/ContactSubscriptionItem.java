/*
 * Wraps a ContactSubscriptionData as a list row of view type 4. The label text becomes name and
 * the label detail becomes phone, and the row also keeps the email and the group set that the
 * subscription view holder passes to its selection store. equals and hashCode use the whole
 * wrapped item, while row identity uses the key.
 */
package app.contacts.ui;

import app.contacts.model.ContactSubscriptionData;
import app.contacts.model.LabelText;
import V9.k_2;

import java.util.Set;

public final class ContactSubscriptionItem extends ListItem {
    public final Object data;
    public final String email;
    public final Set groups;
    public final ContactSubscriptionData item;
    public final String key;
    public final String name;
    public final String phone;

    public ContactSubscriptionItem(ContactSubscriptionData item) {
        super(4);
        k_2.f(item, "item");
        this.item = item;
        this.key = item.key;
        this.data = item.data;
        this.email = item.email;
        this.groups = item.groups;
        // label must be non-null; its text becomes name and its detail becomes phone.
        LabelText label = item.label;
        this.name = label.text;
        this.phone = label.detail;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof ContactSubscriptionItem) && k_2.a(this.item, ((ContactSubscriptionItem) other).item);
    }

    @Override
    public final int hashCode() {
        return this.item.hashCode();
    }

    @Override
    public final String toString() {
        return "ContactSubscriptionItem(item=" + this.item + ')';
    }

    @Override // app.contacts.ui.ListItem
    public final String getKey() {
        return this.key;
    }

    @Override // app.contacts.ui.ListItem
    public final boolean hasSameContent(ListItem other) {
        if (!ContactSubscriptionItem.class.equals(other.getClass())) {
            return false;
        }
        ContactSubscriptionItem contactSubscriptionItem = (ContactSubscriptionItem) other;
        // name and phone go through k_2.a, while email and groups are compared with equals
        // directly, so those two must be non-null on this item. A change in groups alone counts as
        // new content.
        return k_2.a(this.name, contactSubscriptionItem.name) && k_2.a(this.phone, contactSubscriptionItem.phone) && this.email.equals(contactSubscriptionItem.email) && this.groups.equals(contactSubscriptionItem.groups);
    }

    @Override // app.contacts.ui.ListItem
    public final boolean hasSameKey(ListItem other) {
        if (this == other) {
            return true;
        }
        if (!ContactSubscriptionItem.class.equals(other.getClass())) {
            return false;
        }
        return this.key.equals(other.getKey());
    }
}
