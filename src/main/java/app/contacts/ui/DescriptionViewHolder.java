/*
 * Binds a DescriptionItem's title and description into the title and description views inherited
 * from BaseViewHolder.
 */
package app.contacts.ui;

import android.view.View;

import com.bumptech.glide.d_2;

import app.list.BaseViewHolder;

public final class DescriptionViewHolder extends BaseViewHolder {
    public DescriptionViewHolder(View view) {
        super(view);
    }

    @Override // app.list.BaseViewHolder
    public final void bind(ListItem item) {
        // Any other ListItem type throws ClassCastException here.
        DescriptionItem descriptionItem = (DescriptionItem) item;
        d_2.O(this.titleView, descriptionItem.title);
        d_2.O(this.descriptionView, descriptionItem.description);
    }
}
