/*
 * Model that hands view creation to another ConfigHolder while holding a form state and a second,
 * group-specific state. The r7.o_2 constructor sets kind 0 and stores a checkbox state. The r7.T_2
 * constructor sets kind 1 and stores a radio state. Each constructor then passes a setup job and a
 * state job to ob.B_2.u with modelScope.
 */
package app.sync;

import android.content.Context;
import android.view.View;

public final class CheckboxView extends ConfigHolder {
    /**
     * Set to checkboxState for kind 0 and to radioState for kind 1.
     */
    public final o7.j_2 extraState;
    public final o7.j_2 formState;
    /**
     * onCreateView returns whatever this model's createView builds, so this class adds no view of
     * its own.
     */
    public final ConfigHolder view;
    // 0 = checkbox controller, 1 = radio input controller
    public final int kind;

    public CheckboxView(r7.o_2 viewInfo, ConfigHolder view, o7.j_2 formState, o7.j_2 checkboxState, B3.d_2 environment, ModelProperties properties) {
        super(viewInfo, environment, properties);
        this.kind = 0;
        V9.k_2.f(viewInfo, "viewInfo");
        V9.k_2.f(view, "view");
        V9.k_2.f(formState, "formState");
        V9.k_2.f(checkboxState, "checkboxState");
        this.view = view;
        this.formState = formState;
        this.extraState = checkboxState;
        // Both jobs are created after view, formState and extraState are assigned, and each one
        // receives this instance.
        ob.B_2.u(modelScope, null, null, new CheckboxControllerSetupJob(this, viewInfo, null), 3);
        ob.B_2.u(modelScope, null, null, new CheckboxControllerStateJob(this, null), 3);
    }

    @Override
    public final View onCreateView(Context context, R0.o_2 layoutState, ViewSettings settings) {
        // Both branches run the same code, so kind does not change the returned view.
        switch (this.kind) {
            case 0:
                V9.k_2.f(context, "context");
                return this.view.createView(context, layoutState, settings);
            default:
                V9.k_2.f(context, "context");
                return this.view.createView(context, layoutState, settings);
        }
    }

    public CheckboxView(r7.T_2 viewInfo, ConfigHolder view, o7.j_2 formState, o7.j_2 radioState, B3.d_2 environment, ModelProperties properties) {
        super(viewInfo, environment, properties);
        this.kind = 1;
        V9.k_2.f(viewInfo, "viewInfo");
        V9.k_2.f(view, "view");
        V9.k_2.f(formState, "formState");
        V9.k_2.f(radioState, "radioState");
        this.view = view;
        this.formState = formState;
        this.extraState = radioState;
        // Mirrors the checkbox constructor, but the jobs here are the radio variants.
        ob.B_2.u(modelScope, null, null, new RadioControllerSetupJob(this, viewInfo, null), 3);
        ob.B_2.u(modelScope, null, null, new RadioControllerStateJob(this, null), 3);
    }
}
