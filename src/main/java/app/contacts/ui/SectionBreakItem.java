/*
 * Wraps a SectionBreakData as a list row of view type 2 whose title is the label text. equals and
 * hashCode use the wrapped section, while hasSameContent compares only the title and hasSameKey
 * only the key.
 */
package app.contacts.ui;

import app.contacts.model.SectionBreakData;
import V9.k_2;

public final class SectionBreakItem extends ListItem {
    public final SectionBreakData item;
    public final String key;
    public final Object data;
    public final String title;

    public SectionBreakItem(SectionBreakData section) {
        super(2);
        k_2.f(section, "section");
        this.item = section;
        this.key = section.key;
        this.data = section.data;
        // label must be non-null; only its text is kept.
        this.title = section.label.text;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof SectionBreakItem) && k_2.a(this.item, ((SectionBreakItem) other).item);
    }

    @Override
    public final int hashCode() {
        return this.item.hashCode();
    }

    @Override
    public final String toString() {
        return "SectionBreakItem(section=" + this.item + ')';
    }

    @Override // app.contacts.ui.ListItem
    public final String getKey() {
        return this.key;
    }

    @Override // app.contacts.ui.ListItem
    public final boolean hasSameContent(ListItem other) {
        if (!SectionBreakItem.class.equals(other.getClass())) {
            return false;
        }
        return k_2.a(this.title, ((SectionBreakItem) other).title);
    }

    @Override // app.contacts.ui.ListItem
    public final boolean hasSameKey(ListItem other) {
        // The ternary binds more loosely than ||, so the keys are compared with k_2.a whenever the
        // objects are identical or the classes match; an object of another class gives false.
        return this == other || SectionBreakItem.class.equals(other.getClass()) ? k_2.a(this.key, other.getKey()) : false;
    }
}
