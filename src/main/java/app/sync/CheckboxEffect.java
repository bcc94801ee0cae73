/*
 * Holds one checked flag and, when run, writes a SelectionUpdate for its FormItemView into that
 * view's formState. k turns an incoming Boolean into a fresh instance through l, then calls o on
 * that instance with H9.r_2.a. FormItemView hands a CheckboxEffect to watchState when a checkbox
 * view is attached.
 */
package app.sync;

public final class CheckboxEffect extends N9.i_2 implements U9.c_2 {
    public final FormItemView view;
    public boolean checked;

    public CheckboxEffect(FormItemView view, L9.f_2 completion) {
        super(2, completion);
        this.view = view;
    }

    @Override
    public final Object k(Object value, Object continuation) {
        boolean checkedValue = ((Boolean) value).booleanValue();
        // Works on a new instance built for this value, so the checked flag of this object is left
        // untouched.
        CheckboxEffect checkboxEffect = (CheckboxEffect) l((L9.f_2) continuation, Boolean.valueOf(checkedValue));
        H9.r_2 unit = H9.r_2.a;
        checkboxEffect.o(unit);
        return unit;
    }

    @Override
    public final L9.f_2 l(L9.f_2 completion, Object value) {
        CheckboxEffect checkboxEffect = new CheckboxEffect(this.view, completion);
        checkboxEffect.checked = ((Boolean) value).booleanValue();
        return checkboxEffect;
    }

    @Override
    public final Object o(Object result) {
        M9.a_2 suspended = M9.a_2.COROUTINE_SUSPENDED;
        Q8.j_2.N(result);
        boolean isChecked = this.checked;
        // The (view, boolean) constructor sets kind 1, so the update rewrites form data rather
        // than the checkbox selection set.
        SelectionUpdate selectionUpdate = new SelectionUpdate(this.view, isChecked);
        FormItemView formItemView = this.view;
        formItemView.formState.a(selectionUpdate);
        return H9.r_2.a;
    }
}
