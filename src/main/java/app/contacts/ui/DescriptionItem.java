/*
 * A free-text row of view type 0 holding a title and a description, either of which may be null.
 * equals, hashCode and hasSameContent use only title and description. getKey returns a random UUID
 * string made for each instance, so two equal items report different keys.
 */
package app.contacts.ui;

import java.util.UUID;

import V9.k_2;

public final class DescriptionItem extends ListItem {
    public final String title;
    public final String description;
    public final String id;

    public DescriptionItem(String title, String description) {
        super(0);
        this.title = title;
        this.description = description;
        // Each construction draws a new id, so building a row with the same text again produces a
        // new key every time.
        String uuid = UUID.randomUUID().toString();
        k_2.e(uuid, "toString(...)");
        this.id = uuid;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DescriptionItem)) {
            return false;
        }
        DescriptionItem descriptionItem = (DescriptionItem) obj;
        return k_2.a(this.title, descriptionItem.title) && k_2.a(this.description, descriptionItem.description);
    }

    @Override
    public final int hashCode() {
        String title = this.title;
        int i = 0;
        // The hash is 31 times the title hash plus the description hash, with 0 for null; title
        // "a" (hash 97) with a null description gives 3007.
        int hashCode = (title == null ? 0 : title.hashCode()) * 31;
        String description = this.description;
        if (description != null) {
            i = description.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final String toString() {
        return "DescriptionItem(title=" + this.title + ", description=" + this.description + ')';
    }

    @Override // app.contacts.ui.ListItem
    public final String getKey() {
        return this.id;
    }

    @Override // app.contacts.ui.ListItem
    public final boolean hasSameContent(ListItem other) {
        if (!DescriptionItem.class.equals(other.getClass())) {
            return false;
        }
        DescriptionItem descriptionItem = (DescriptionItem) other;
        return k_2.a(this.title, descriptionItem.title) && k_2.a(this.description, descriptionItem.description);
    }

    @Override // app.contacts.ui.ListItem
    public final boolean hasSameKey(ListItem other) {
        // Returns true for any DescriptionItem and false for an object of a different
        // class.
        return this == other || DescriptionItem.class.equals(other.getClass());
    }
}
