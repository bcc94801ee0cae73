/*
 * Receives values for a ContentStore and applies them according to kind. Kind 0 records a selected
 * index in formState and may also report it as a FORM_INPUT event. Kind 1 passes the store to
 * ConfigHolder.handleTap. Other kinds enable or disable the store's controller from the form
 * data's h flag.
 */
package app.sync;

import java.util.ArrayList;

public final class FormCollector implements rb.i_2 {
    public final ContentStore store;
    public final int kind;

    public FormCollector(ContentStore store, int kind) {
        this.kind = kind;
        this.store = store;
    }

    @Override
    public final Object f(Object value, L9.f_2 continuation) {
        H9.r_2 unit = H9.r_2.a;
        ContentStore contentStore = this.store;
        switch (this.kind) {
            case 0:
                int selectedIndex = ((Number) value).intValue();
                // PageAnswerLambda builds the stored answer from this index. An index of -1 is
                // handled there.
                contentStore.formState.a(new PageAnswerLambda(contentStore, selectedIndex));
                if (Q8.l.B((ArrayList) ((r7.V_2) contentStore.viewInfo).D.F)) {
                    // Sent only when Q8.l.B holds for the view info's D.F list; the index travels
                    // as a boxed Integer.
                    contentStore.handleEvent(t7.n_2.FORM_INPUT, new Integer(selectedIndex));
                }
                return unit;
            case 1:
                H9.r_2 emitted = (H9.r_2) value;
                r8.i_2 companion = t7.n_2.C;
                ConfigHolder.handleTap(contentStore);
                return unit;
            default:
                o7.l formData = (o7.l) value;
                app.ui.insets.H_2 controller = (app.ui.insets.H_2) contentStore.controller;
                // Skipped while the store has no controller.
                if (controller != null) {
                    controller.setEnabled(formData.h);
                }
                return unit;
        }
    }
}
