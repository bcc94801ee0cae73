/*
 * Wraps a ContactSubscriptionGroupData as a list row of view type 5. It splits the label into
 * subtitle (text) and description (detail) and keeps the child list, which the group view holder
 * turns into chips. equals and hashCode use the whole wrapped item, and hasSameKey uses only the
 * key.
 */
package app.contacts.ui;

import app.contacts.model.ContactSubscriptionGroupData;
import app.contacts.model.LabelText;
import V9.k_2;

public final class ContactSubscriptionGroupItem extends ListItem {
    /**
     * Typed as Object, but ContactSubscriptionGroupViewHolder.bindChips casts it to a List of
     * ChipData.
     */
    public final Object children;
    public final Object data;
    public final String description;
    public final ContactSubscriptionGroupData item;
    public final String key;
    public final String subtitle;
    public final String title;

    public ContactSubscriptionGroupItem(ContactSubscriptionGroupData item) {
        super(5);
        k_2.f(item, "item");
        this.item = item;
        this.key = item.key;
        this.data = item.data;
        this.title = item.title;
        // label must be non-null, since its text and detail are read directly.
        LabelText label = item.label;
        this.subtitle = label.text;
        this.description = label.detail;
        this.children = item.children;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof ContactSubscriptionGroupItem) && k_2.a(this.item, ((ContactSubscriptionGroupItem) other).item);
    }

    @Override
    public final int hashCode() {
        return this.item.hashCode();
    }

    @Override
    public final String toString() {
        return "ContactSubscriptionGroupItem(item=" + this.item + ')';
    }

    @Override // app.contacts.ui.ListItem
    public final String getKey() {
        return this.key;
    }

    @Override // app.contacts.ui.ListItem
    public final boolean hasSameContent(ListItem other) {
        // Only an object of exactly this class can match, because getClass is used rather than
        // instanceof.
        if (!ContactSubscriptionGroupItem.class.equals(other.getClass())) {
            return false;
        }
        ContactSubscriptionGroupItem contactSubscriptionGroupItem = (ContactSubscriptionGroupItem) other;
        // Content compares what the row shows: subtitle, description, title and the child list,
        // so a description-only change is seen as new content.
        return k_2.a(this.subtitle, contactSubscriptionGroupItem.subtitle) && k_2.a(this.description, contactSubscriptionGroupItem.description) && this.title.equals(contactSubscriptionGroupItem.title) && this.children.equals(contactSubscriptionGroupItem.children);
    }

    @Override // app.contacts.ui.ListItem
    public final boolean hasSameKey(ListItem other) {
        if (this == other) {
            return true;
        }
        if (!ContactSubscriptionGroupItem.class.equals(other.getClass())) {
            return false;
        }
        // Key equality calls String.equals on this item's key, so a null key here throws
        // NullPointerException, while the other item's key may be null.
        return this.key.equals(other.getKey());
    }
}
