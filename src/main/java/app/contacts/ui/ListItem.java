/*
 * Base class for list rows: each row carries a fixed view type and supplies a key, plus key and
 * content comparisons used for diffing.
 */
package app.contacts.ui;

public abstract class ListItem {
    public final int viewType;

    public ListItem(int viewType) {
        this.viewType = viewType;
    }

    public abstract boolean hasSameContent(ListItem listItem);

    public abstract boolean hasSameKey(ListItem listItem);

    public abstract String getKey();
}
