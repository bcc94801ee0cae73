/*
 * Receives values for a radio FormItemView and applies them according to kind. Kind 0 marks the
 * view selected when form.b equals the view info's G, and sets enabled from form.d. Kind 1 pushes
 * a Bb.g_2 update into typeState. Any other kind passes the view to ConfigHolder.handleTap.
 */
package app.sync;

public final class ToggleCollector implements rb.i_2 {
    public final FormItemView view;
    public final int kind;

    public ToggleCollector(FormItemView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final Object f(Object value, L9.f_2 continuation) {
        H9.r_2 unit = H9.r_2.a;
        FormItemView formItemView = this.view;
        switch (this.kind) {
            case 0:
                o7.o_2 form = (o7.o_2) value;
                boolean selected = V9.k_2.a(form.b, ((r7.U_2) formItemView.viewInfo).G);
                // Both controller calls are skipped while no controller is assigned; FormItemView
                // assigns one in onCreateView.
                y7.d_2 controller = (y7.d_2) formItemView.controller;
                if (controller != null) {
                    controller.a(selected);
                }
                Enableable enableable = (y7.d_2) formItemView.controller;
                if (enableable != null) {
                    enableable.setEnabled(form.d);
                }
                return unit;
            case 1:
                ((Boolean) value).getClass();
                formItemView.typeState.a(new Bb.g_2(formItemView, 23));
                return unit;
            default:
                ((Boolean) value).getClass();
                r8.i_2 companion = t7.n_2.C;
                ConfigHolder.handleTap(formItemView);
                return unit;
        }
    }
}
