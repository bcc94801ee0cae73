/*
 * Binds a subscription group row: subtitle and description go to the inherited title and
 * description views, then each child ChipData becomes a checkable ContactChip in the ChipGroup.
 * Each chip's checked state comes from selectionStore, called with the group title and the child's
 * keys. Check changes go to a CheckedChangeHandler in mode 1 that holds this holder and the child.
 */
package app.contacts.ui;

import app.messages.ItemActionHandler;
import app.list.BaseViewHolder;
import app.airship.flow.ItemClickListener;
import app.contact.dialog.ContactChip;
import app.contacts.model.ChipData;
import V9.k_2;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.d_2;
import com.google.android.material.chip.ChipGroup;

import java.util.List;

public final class ContactSubscriptionGroupViewHolder extends BaseViewHolder {
    public final ItemActionHandler selectionStore;
    public final ItemClickListener itemListener;
    public final ChipGroup chipGroup;

    public ContactSubscriptionGroupViewHolder(View view, ItemActionHandler selectionStore, ItemClickListener itemClickListener) {
        super(view);
        this.selectionStore = selectionStore;
        this.itemListener = itemClickListener;
        View findViewById = view.findViewById(R.id.label_chip_group);
        k_2.e(findViewById, "findViewById(...)");
        this.chipGroup = (ChipGroup) findViewById;
    }

    public final void bindChips(ContactSubscriptionGroupItem item) {
        // Rows are recycled, so the old chips are cleared first; without this, a rebind would
        // append a second set of chips.
        this.chipGroup.removeAllViews();
        for (Object entry : (List) item.children) {
            ChipData child = (ChipData) entry;
            Context context = this.itemView.getContext();
            k_2.e(context, "getContext(...)");
            Context themedContext = x5.a_2.a(context, null, 2130904355, 2131887044);
            ContactChip contactChip = new ContactChip(themedContext, null, 2130904355);
            // A generated id lets the title view name this chip as its label target.
            contactChip.setId(View.generateViewId());
            contactChip.setText(child.label.text);
            boolean booleanValue = ((Boolean) this.selectionStore.invoke(item.title, child.keys)).booleanValue();
            // The checked listener is attached only after setChecked, so applying the stored state
            // here does not trigger the handler.
            contactChip.setChecked(booleanValue);
            contactChip.setOnCheckedChangeListener(new CheckedChangeHandler(this, child, 1));
            contactChip.setOnFocusChangeListener(new FocusChangeHandler(contactChip, 0));
            int id = contactChip.getId();
            // Runs for every chip, so after the loop the title labels the last chip added; with no
            // children, the title keeps its previous target.
            this.titleView.setLabelFor(id);
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, used for both width and height.
            this.chipGroup.addView(contactChip, -2, -2);
        }
    }

    @Override // app.list.BaseViewHolder
    public final void bind(ListItem item) {
        ContactSubscriptionGroupItem contactSubscriptionGroupItem = (ContactSubscriptionGroupItem) item;
        d_2.O(this.titleView, contactSubscriptionGroupItem.subtitle);
        d_2.O(this.descriptionView, contactSubscriptionGroupItem.description);
        bindChips(contactSubscriptionGroupItem);
    }
}
