/*
 * Model for a single checkbox or radio item in a form. The r7.p_2 constructor sets kind 0
 * (checkbox) and the r7.U_2 constructor sets kind 1 (radio). onCreateView builds the view and
 * wraps it in a y7.d_2 controller. onViewCreated then passes a state job, an event job and an
 * optional report job to ob.B_2.u on viewScope. onViewAttached hands a CheckboxEffect or
 * RadioCollector to watchState. typeState holds the group state and formState the shared form
 * state; CheckedCollector, ToggleCollector and SelectionUpdate read and write both through this
 * view.
 */
package app.sync;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;

public final class FormItemView extends BaseFormView {
    public final o7.j_2 formState;
    /**
     * Holds checkboxState for kind 0 and radioState for kind 1. SelectionUpdate reads the a field
     * of its current value when it writes form data.
     */
    public final o7.j_2 typeState;
    // 0 = checkbox, 1 = radio input
    public final int kind;

    public FormItemView(r7.U_2 viewInfo, o7.j_2 radioState, o7.j_2 formState, B3.d_2 environment, ModelProperties properties) {
        super(viewInfo, environment, properties);
        this.kind = 1;
        V9.k_2.f(viewInfo, "viewInfo");
        V9.k_2.f(radioState, "radioState");
        V9.k_2.f(formState, "formState");
        this.typeState = radioState;
        this.formState = formState;
    }

    @Override
    public final View onCreateView(Context context, R0.o_2 layoutState, ViewSettings settings) {
        switch (this.kind) {
            case 0:
                V9.k_2.f(context, "context");
                y7.g_2 checkbox = new y7.g_2(context, this);
                Drawable background = checkbox.getBackground();
                // The controller keeps the view and the background it had at creation. The third
                // argument is 0 here and 1 for the radio branch. Collectors reach the controller
                // later through this.controller.
                this.controller = new y7.d_2(checkbox, background, 0);
                checkbox.setId(this.id);
                return checkbox;
            default:
                V9.k_2.f(context, "context");
                app.ui.insets.F_2 radio = new app.ui.insets.F_2(context, this);
                Drawable background2 = radio.getBackground();
                this.controller = new y7.d_2(radio, background2, 1);
                String description = contentDescription(context);
                // Set only for a non-null, non-empty description; otherwise the radio keeps
                // whatever description it already had.
                if (description != null && description.length() != 0) {
                    radio.setContentDescription(description);
                }
                W.S_2.o(radio, new a5.d_2(radio, 5));
                // In both branches, the created view takes this model's id.
                radio.setId(this.id);
                return radio;
        }
    }

    @Override
    public final void onViewCreated(View view) {
        switch (this.kind) {
            case 0:
                y7.g_2 checkbox = (y7.g_2) view;
                V9.k_2.f(checkbox, "view");
                CheckboxStateJob stateJob = new CheckboxStateJob(this, null);
                tb.e_2 scope = this.viewScope;
                ob.B_2.u(scope, null, null, stateJob, 3);
                // The value built by rb.g0_2.v from the checkbox's events and viewScope goes to
                // both the event job and the optional report job, so they share one source object.
                rb.a0_2 viewEvents = rb.g0_2.v(app.views.D_2.b(checkbox), scope, rb.j0_2.a, 1);
                ob.B_2.u(scope, null, null, new CheckboxEventJob(viewEvents, this, null), 3);
                // The report job is added only when Q8.l.C holds for the view info's D.F list.
                if (Q8.l.C((ArrayList) ((r7.p_2) this.viewInfo).D.F)) {
                    ob.B_2.u(scope, null, null, new CheckboxReportJob(viewEvents, this, null), 3);
                }
                break;
            default:
                app.ui.insets.F_2 radio = (app.ui.insets.F_2) view;
                V9.k_2.f(radio, "view");
                RadioStateJob radioStateJob = new RadioStateJob(this, null);
                tb.e_2 scope2 = this.viewScope;
                ob.B_2.u(scope2, null, null, radioStateJob, 3);
                rb.a0_2 viewEvents2 = rb.g0_2.v(app.views.D_2.b(radio), scope2, rb.j0_2.a, 1);
                ob.B_2.u(scope2, null, null, new RadioEventJob(viewEvents2, this, null), 3);
                // Same condition as the checkbox branch, applied to the radio view info's D.F
                // list.
                if (Q8.l.C((ArrayList) ((r7.U_2) this.viewInfo).D.F)) {
                    ob.B_2.u(scope2, null, null, new RadioReportJob(viewEvents2, this, null), 3);
                }
                break;
        }
    }

    @Override
    public final void onViewAttached(View view) {
        switch (this.kind) {
            case 0:
                V9.k_2.f((y7.g_2) view, "view");
                // Each attach hands watchState a new effect, which writes a SelectionUpdate into
                // formState.
                watchState(new CheckboxEffect(this, null));
                break;
            default:
                V9.k_2.f((app.ui.insets.F_2) view, "view");
                // The radio variant writes a FormDataUpdate with kind 1 into formState instead.
                watchState(new RadioCollector(this, null));
                break;
        }
    }

    /**
     * Checkbox constructor. The view info's G value is the member that CheckedCollector and
     * SelectionUpdate look up in the selection set.
     */
    public FormItemView(r7.p_2 viewInfo, o7.j_2 checkboxState, o7.j_2 formState, B3.d_2 environment, ModelProperties properties) {
        super(viewInfo, environment, properties);
        this.kind = 0;
        V9.k_2.f(viewInfo, "viewInfo");
        V9.k_2.f(checkboxState, "checkboxState");
        V9.k_2.f(formState, "formState");
        this.typeState = checkboxState;
        this.formState = formState;
    }
}
