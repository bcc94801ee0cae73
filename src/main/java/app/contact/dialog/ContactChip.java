/*
 * Material Chip subclass that adds no behavior; its one constructor passes context, attributes and
 * default style attribute straight through.
 */
package app.contact.dialog;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.chip.Chip;

public final class ContactChip extends Chip {
    public ContactChip(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
