/*
 * Coroutine body that dismisses a captured dialog each time it runs, ignoring the value it
 * receives. invoke builds a fresh copy through l, bound to the given continuation, and runs o on
 * it directly. o rethrows a failed result before dismissing and never suspends.
 */
package app.contact.dialog;

import N9.i_2;

import k.g_2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

public final class DismissCoroutine extends i_2 implements Function2 {
    public final g_2 dialog;

    public DismissCoroutine(g_2 dialog, Continuation continuation) {
        super(2, continuation);
        this.dialog = dialog;
    }

    @Override // N9.i_2
    public final Continuation l(Continuation continuation, Object obj) {
        return new DismissCoroutine(this.dialog, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The received Unit is discarded here: unlike SetErrorCoroutine, l does not store the
        // value.
        DismissCoroutine dismissCoroutine = (DismissCoroutine) l((Continuation) obj2, (Unit) obj);
        Unit unit = Unit.INSTANCE;
        dismissCoroutine.o(unit);
        return unit;
    }

    @Override // N9.i_2
    public final Object o(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.dialog.dismiss();
        return Unit.INSTANCE;
    }
}
