/*
 * Item click listener for an adapter view that forwards the clicked position, with the captured
 * list and editor screen, to ContactEditorScreen.onItemSelected; the clicked view and the row id
 * are ignored.
 */
package app.contact.dialog;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final List items;
    public final ContactEditorScreen screen;

    public ItemClickListener(List list, ContactEditorScreen contactEditorScreen) {
        this.items = list;
        this.screen = contactEditorScreen;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        ContactEditorScreen.onItemSelected(this.items, this.screen, i);
    }
}
