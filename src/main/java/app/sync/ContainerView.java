/*
 * Model for a layout container that holds a list of child models. The r7.r_2 constructor sets kind
 * 0, and onCreateView then builds a y7.h_2 ConstraintLayout. The r7.K_2 constructor sets kind 1,
 * which builds a y7.m view. Both receive this model and layoutState.
 */
package app.sync;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

public final class ContainerView extends ConfigHolder {
    /**
     * Kept as the reference passed to the constructor.
     */
    public final ArrayList children;
    // 0 = constraint layout container, 1 = other container layout
    public final int kind;

    public ContainerView(r7.r_2 viewInfo, ArrayList children, B3.d_2 environment, ModelProperties properties) {
        super(viewInfo, environment, properties);
        this.kind = 0;
        V9.k_2.f(viewInfo, "viewInfo");
        this.children = children;
    }

    @Override
    public final View onCreateView(Context context, R0.o_2 layoutState, ViewSettings settings) {
        switch (this.kind) {
            case 0:
                V9.k_2.f(context, "context");
                ConstraintLayout layout = new y7.h_2(context, this, layoutState);
                // In both branches, the created view takes this model's id.
                layout.setId(this.id);
                return layout;
            default:
                V9.k_2.f(context, "context");
                View container = new y7.m(context, this, layoutState);
                container.setId(this.id);
                return container;
        }
    }

    /**
     * Same as the kind 0 constructor except for the view info type and the kind value.
     */
    public ContainerView(r7.K_2 viewInfo, ArrayList children, B3.d_2 environment, ModelProperties properties) {
        super(viewInfo, environment, properties);
        this.kind = 1;
        V9.k_2.f(viewInfo, "viewInfo");
        this.children = children;
    }
}
