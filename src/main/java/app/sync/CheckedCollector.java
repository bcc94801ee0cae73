/*
 * Receives values and applies them to a FormItemView according to kind. Kind 0 mirrors a
 * multi-choice state onto the view's controller. Kind 1 pushes a Boolean into typeState as a
 * selection-set update. Any other kind passes the view to ConfigHolder.handleTap.
 */
package app.sync;

public final class CheckedCollector implements rb.i_2 {
    public final FormItemView view;
    public final int kind;

    public CheckedCollector(FormItemView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final Object f(Object value, L9.f_2 continuation) {
        H9.r_2 unit = H9.r_2.a;
        FormItemView formItemView = this.view;
        switch (this.kind) {
            case 0:
                o7.k_2 multiChoice = (o7.k_2) value;
                // True when the selected set d holds this item's value G.
                boolean contains = multiChoice.d.contains(((r7.p_2) formItemView.viewInfo).G);
                y7.d_2 controller = (y7.d_2) formItemView.controller;
                // Skipped while no controller is assigned; FormItemView assigns one in
                // onCreateView.
                if (controller != null) {
                    controller.a(contains);
                }
                // Stays enabled while below the selection limit, or if already selected
                boolean enabled = multiChoice.e && (multiChoice.d.size() < multiChoice.c || contains);
                Enableable enableable = (y7.d_2) formItemView.controller;
                if (enableable != null) {
                    enableable.setEnabled(enabled);
                }
                return unit;
            case 1:
                boolean checked = ((Boolean) value).booleanValue();
                // The (boolean, view) constructor sets kind 0, which adds this item's value to the
                // selection set or removes it.
                formItemView.typeState.a(new SelectionUpdate(checked, formItemView));
                return unit;
            default:
                ((Boolean) value).getClass();
                r8.i_2 companion = t7.n_2.C;
                ConfigHolder.handleTap(formItemView);
                return unit;
        }
    }
}
