/*
 * Binds a section's title and subtitle into the inherited title and description views.
 */
package app.contacts.ui;

import android.view.View;

import com.bumptech.glide.d_2;

import app.list.BaseViewHolder;

public final class SectionBreakViewHolder extends BaseViewHolder {
    public SectionBreakViewHolder(View view) {
        super(view);
    }

    @Override // app.list.BaseViewHolder
    public final void bind(ListItem item) {
        // Casts to SectionItem, so binding any other ListItem type throws ClassCastException.
        SectionItem sectionItem = (SectionItem) item;
        d_2.O(this.titleView, sectionItem.title);
        d_2.O(this.descriptionView, sectionItem.subtitle);
    }
}
