/*
 * Holds the Material Chip found by id in the row view and, when bound, sets its text from a
 * section-break item's title.
 */
package app.contacts.ui;

import android.view.View;

import com.google.android.material.chip.Chip;

import app.list.ChipBaseViewHolder;
import V9.k_2;

public final class ChipViewHolder extends ChipBaseViewHolder {
    public final Chip chip;

    public ChipViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.chip);
        k_2.e(findViewById, "findViewById(...)");
        this.chip = (Chip) findViewById;
    }

    @Override // app.list.ChipBaseViewHolder
    public final void bind(ListItem item) {
        // Casts to SectionBreakItem, so binding any other ListItem type throws ClassCastException.
        this.chip.setText(((SectionBreakItem) item).title);
    }
}
