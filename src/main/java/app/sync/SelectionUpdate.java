/*
 * One-argument state update for a FormItemView. The (boolean, view) constructor sets kind 0, which
 * edits the selection set. The (view, boolean) constructor sets kind 1, which edits form data.
 */
package app.sync;

import java.util.Set;

public final class SelectionUpdate extends V9.l implements U9.b_2 {
    public final boolean selected;
    public final FormItemView view;
    // 0 = updates the checkbox selection set, 1 = updates the form data
    public final int kind;

    /**
     * The constructors differ only in argument order, so swapping the arguments changes which
     * update runs.
     */
    public SelectionUpdate(FormItemView view, boolean selected) {
        super(1);
        this.kind = 1;
        this.view = view;
        this.selected = selected;
    }

    @Override
    public final Object a(Object value) {
        switch (this.kind) {
            case 0:
                o7.k_2 state = (o7.k_2) value;
                V9.k_2.f(state, "state");
                boolean add = this.selected;
                ConfigHolder configHolder = this.view;
                Set elements = state.d;
                // When selected, this adds the item's G value to the set d; otherwise it removes
                // that value. The state is then rebuilt through o7.k_2.O with false and 23.
                return o7.k_2.O(state, add ? I9.E_2.k0(elements, ((r7.p_2) configHolder.viewInfo).G) : I9.E_2.h0(elements, ((r7.p_2) configHolder.viewInfo).G), false, 23);
            default:
                o7.l formData = (o7.l) value;
                V9.k_2.f(formData, "state");
                // Reads the current value of the view's typeState and passes its a field, with the
                // selected flag, to formData.P.
                return formData.P(((o7.k_2) this.view.typeState.a.getValue()).a, this.selected);
        }
    }

    public SelectionUpdate(boolean selected, FormItemView view) {
        super(1);
        this.kind = 0;
        this.selected = selected;
        this.view = view;
    }
}
