/*
 * Holds one checked flag and, when run, writes a FormDataUpdate for its ContentStore into that
 * store's formState. k turns an incoming Boolean into a fresh instance through l, then calls o on
 * that instance with H9.r_2.a.
 */
package app.sync;

public final class RadioEffect extends N9.i_2 implements U9.c_2 {
    public final ContentStore store;
    public boolean checked;

    public RadioEffect(ContentStore store, L9.f_2 completion) {
        super(2, completion);
        this.store = store;
    }

    @Override
    public final Object k(Object value, Object continuation) {
        boolean checkedValue = ((Boolean) value).booleanValue();
        // Works on a new instance built for this value, so the checked flag of this object is left
        // untouched.
        RadioEffect radioEffect = (RadioEffect) l((L9.f_2) continuation, Boolean.valueOf(checkedValue));
        H9.r_2 unit = H9.r_2.a;
        radioEffect.o(unit);
        return unit;
    }

    @Override
    public final L9.f_2 l(L9.f_2 completion, Object value) {
        RadioEffect radioEffect = new RadioEffect(this.store, completion);
        radioEffect.checked = ((Boolean) value).booleanValue();
        return radioEffect;
    }

    @Override
    public final Object o(Object result) {
        M9.a_2 suspended = M9.a_2.COROUTINE_SUSPENDED;
        Q8.j_2.N(result);
        boolean isChecked = this.checked;
        ContentStore contentStore = this.store;
        // Kind 2 is used with a ContentStore here, whereas RadioCollector passes kind 1 with a
        // FormItemView.
        FormDataUpdate update = new FormDataUpdate(contentStore, isChecked, 2);
        ContentStore contentStore2 = this.store;
        contentStore2.formState.a(update);
        return H9.r_2.a;
    }
}
