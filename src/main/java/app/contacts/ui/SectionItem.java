/*
 * Wraps a SectionData as a list row of view type 1, splitting the label into title (text) and
 * subtitle (detail) and keeping the section's rows list. equals and hashCode use the wrapped
 * section, and hasSameKey uses the key.
 */
package app.contacts.ui;

import app.contacts.model.SectionData;
import app.contacts.model.LabelText;
import V9.k_2;

import java.util.List;

public final class SectionItem extends ListItem {
    public final SectionData item;
    public final String key;
    public final List rows;
    public final String subtitle;
    public final String title;

    public SectionItem(SectionData section) {
        super(1);
        k_2.f(section, "section");
        this.item = section;
        this.key = section.key;
        this.rows = section.rows;
        LabelText label = section.label;
        this.title = label.text;
        this.subtitle = label.detail;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            return (other instanceof SectionItem) && k_2.a(this.item, ((SectionItem) other).item);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.item.hashCode();
    }

    @Override
    public final String toString() {
        return "SectionItem(section=" + this.item + ')';
    }

    @Override // app.contacts.ui.ListItem
    public final String getKey() {
        return this.key;
    }

    @Override // app.contacts.ui.ListItem
    public final boolean hasSameContent(ListItem other) {
        if (!SectionItem.class.equals(other.getClass())) {
            return false;
        }
        SectionItem sectionItem = (SectionItem) other;
        // rows is not part of this comparison, so two sections that differ only in rows have the
        // same content here even though they are not equal.
        return k_2.a(this.title, sectionItem.title) && k_2.a(this.subtitle, sectionItem.subtitle);
    }

    @Override // app.contacts.ui.ListItem
    public final boolean hasSameKey(ListItem other) {
        // As in SectionBreakItem, the ternary applies to the whole || expression, so identical or
        // same-class items are matched by key.
        return this == other || SectionItem.class.equals(other.getClass()) ? k_2.a(this.key, other.getKey()) : false;
    }
}
