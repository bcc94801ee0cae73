/*
 * Binds a single subscription row: name and phone fill the inherited text views, and a switch
 * shows whether selectionStore reports the email and groups as selected. The whole row then gets a
 * click listener and an accessibility description. bind queries selectionStore twice, once for the
 * switch and once for the description, so both reflect the store at bind time.
 */
package app.contacts.ui;

import app.messages.ItemActionHandler;
import app.list.BaseViewHolder;
import app.airship.flow.ItemClickListener;
import app.dispatch.ToolbarNavClickListener;
import W.S_2;
import X.c_2;
import V9.k_2;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.d_2;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ContactSubscriptionViewHolder extends BaseViewHolder {
    public final ItemActionHandler selectionStore;
    public final ItemClickListener itemListener;
    public final SwitchMaterial switchView;

    public ContactSubscriptionViewHolder(View view, ItemActionHandler selectionStore, ItemClickListener itemClickListener) {
        super(view);
        this.selectionStore = selectionStore;
        this.itemListener = itemClickListener;
        View findViewById = view.findViewById(R.id.selected_switch);
        k_2.e(findViewById, "findViewById(...)");
        this.switchView = (SwitchMaterial) findViewById;
    }

    public final void bindSwitch(ContactSubscriptionItem item) {
        // Clearing the listener first stops setChecked from firing the handler left over from this
        // holder's previous item when the row is recycled.
        this.switchView.setOnCheckedChangeListener(null);
        this.switchView.setChecked(((Boolean) this.selectionStore.invoke(item.email, item.groups)).booleanValue());
        // A new handler in mode 2 ties later toggles to this item.
        this.switchView.setOnCheckedChangeListener(new CheckedChangeHandler(this, item, 2));
    }

    // Describes the row and its checked state for accessibility services.
    public final void updateAccessibility(Context context, ContactSubscriptionItem item, boolean checked) {
        // The checked flag picks the state word here and the action label below; the description
        // string is formatted with name, phone and that state word.
        int i = checked ? 2131820904 : 2131820906;
        String state = context.getString(i);
        View itemView = this.itemView;
        itemView.setContentDescription(context.getString(2131820905, item.name, item.phone, state));
        int i2 = checked ? 2131820894 : 2131820893;
        String actionLabel = itemView.getResources().getString(i2);
        S_2.m(itemView, c_2.e, actionLabel, null);
    }

    @Override // app.list.BaseViewHolder
    public final void bind(ListItem item) {
        ContactSubscriptionItem contactSubscriptionItem = (ContactSubscriptionItem) item;
        d_2.O(this.titleView, contactSubscriptionItem.name);
        d_2.O(this.descriptionView, contactSubscriptionItem.phone);
        bindSwitch(contactSubscriptionItem);
        View itemView = this.itemView;
        itemView.setOnClickListener(new ToolbarNavClickListener(this, 9));
        Context context = itemView.getContext();
        k_2.e(context, "getContext(...)");
        updateAccessibility(context, contactSubscriptionItem, ((Boolean) this.selectionStore.invoke(contactSubscriptionItem.email, contactSubscriptionItem.groups)).booleanValue());
    }
}
