/*
 * Coroutine body that shows each received string as the editor screen's error. l copies the
 * coroutine with a new continuation and stores the received value in result. invoke does that
 * copy, then runs o at once, which rethrows a failed result before calling setError with the
 * stored string.
 */
package app.contact.dialog;

import N9.i_2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

public final class SetErrorCoroutine extends i_2 implements Function2 {
    /**
     * Mutable because l sets it after construction; only copies made by l have it set, while the
     * template built in DialogShowListener keeps null.
     */
    public Object result;
    public final ContactEditorScreen screen;

    public SetErrorCoroutine(ContactEditorScreen contactEditorScreen, Continuation continuation) {
        super(2, continuation);
        this.screen = contactEditorScreen;
    }

    @Override // N9.i_2
    public final Continuation l(Continuation continuation, Object obj) {
        SetErrorCoroutine setErrorCoroutine = new SetErrorCoroutine(this.screen, continuation);
        setErrorCoroutine.result = obj;
        return setErrorCoroutine;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The cast to String means a non-string value fails here, before any error is set.
        SetErrorCoroutine setErrorCoroutine = (SetErrorCoroutine) l((Continuation) obj2, (String) obj);
        Unit unit = Unit.INSTANCE;
        setErrorCoroutine.o(unit);
        return unit;
    }

    @Override // N9.i_2
    public final Object o(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.screen.setError((String) this.result);
        return Unit.INSTANCE;
    }
}
