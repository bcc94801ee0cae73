/*
 * Abstract base that gives every model instance its own viewId, taken once from
 * View.generateViewId() during construction.
 */
package app.sync;

import android.view.View;

public abstract class BaseFormView extends ConfigHolder {
    public final int viewId;

    public BaseFormView(r7.n_2 viewInfo, B3.d_2 environment, ModelProperties properties) {
        super(viewInfo, environment, properties);
        V9.k_2.f(viewInfo, "viewInfo");
        this.viewId = View.generateViewId();
    }
}
