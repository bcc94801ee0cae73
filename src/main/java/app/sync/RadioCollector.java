/*
 * Holds one checked flag and, when run, writes a FormDataUpdate for its FormItemView into that
 * view's formState. k turns an incoming Boolean into a fresh instance through l, then calls o on
 * that instance with H9.r_2.a. FormItemView hands a RadioCollector to watchState when a radio view
 * is attached.
 */
package app.sync;

public final class RadioCollector extends N9.i_2 implements U9.c_2 {
    public final FormItemView view;
    public boolean checked;

    public RadioCollector(FormItemView view, L9.f_2 completion) {
        super(2, completion);
        this.view = view;
    }

    @Override
    public final Object k(Object value, Object continuation) {
        boolean checkedValue = ((Boolean) value).booleanValue();
        // Works on a new instance built for this value, so the checked flag of this object is left
        // untouched.
        RadioCollector radioCollector = (RadioCollector) l((L9.f_2) continuation, Boolean.valueOf(checkedValue));
        H9.r_2 unit = H9.r_2.a;
        radioCollector.o(unit);
        return unit;
    }

    @Override
    public final L9.f_2 l(L9.f_2 completion, Object value) {
        RadioCollector radioCollector = new RadioCollector(this.view, completion);
        radioCollector.checked = ((Boolean) value).booleanValue();
        return radioCollector;
    }

    @Override
    public final Object o(Object result) {
        M9.a_2 suspended = M9.a_2.COROUTINE_SUSPENDED;
        Q8.j_2.N(result);
        boolean isChecked = this.checked;
        // Kind 1 of FormDataUpdate is paired with a FormItemView; RadioEffect passes kind 2 with a
        // ContentStore.
        FormDataUpdate update = new FormDataUpdate(this.view, isChecked, 1);
        FormItemView formItemView = this.view;
        formItemView.formState.a(update);
        return H9.r_2.a;
    }
}
