/*
 * Handles focus changes for four kinds of target, chosen by the mode given at construction; each
 * branch casts the stored target to the type that mode expects.
 */
package app.contacts.ui;

import android.view.View;

import com.google.android.material.chip.Chip;

import V9.k_2;
import app.contact.dialog.ContactChip;
import qb.u_2;
import qb.v_2;

// One focus listener class serving several targets; mode selects the behaviour.
public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final int mode;
    public final Object target;

    public FocusChangeHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.mode) {
            case 0: {
                // Mode 0 sets the chip's stroke width from one of two dimension resources,
                // depending on whether focus was gained or lost.
                Chip chip = (ContactChip) this.target;
                k_2.f(chip, "$this_apply");
                if (hasFocus) {
                    chip.setChipStrokeWidthResource(2131100488);
                    return;
                } else {
                    chip.setChipStrokeWidthResource(2131100489);
                    return;
                }
            }
            case 1: {
                // Mode 1 ignores hasFocus and passes the result of u to t.
                v5.c_2 owner = (v5.c_2) this.target;
                owner.t(owner.u());
                return;
            }
            case 2: {
                // Mode 2 stores the focus flag in l and calls q; only when focus is lost does it
                // also call t(false) and clear m.
                v5.i_2 owner = (v5.i_2) this.target;
                owner.l = hasFocus;
                owner.q();
                if (!hasFocus) {
                    owner.t(false);
                    owner.m = false;
                    return;
                }
                return;
            }
            default: {
                // Any other mode value, including negative ones, boxes the flag and passes it to
                // p.
                Boolean focused = hasFocus;
                ((u_2) ((v_2) this.target)).p(focused);
                return;
            }
        }
    }
}
