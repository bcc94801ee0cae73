/*
 * Suspend lambda of two parameters that reports, as a Boolean, whether a RestoreStatus equals
 * RESTORED. invoke first builds a fresh instance through l with the status stored in restoreState,
 * then runs invokeSuspend on that new instance, so each call uses its own state.
 */
package app.automation.triggers;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import Q8.j_2;

public final class RestoredStateCheck extends N9.i_2 implements Function2 {
    public Object restoreState;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RestoreStatus status = (RestoreStatus) obj;
        return ((RestoredStateCheck) l((Continuation) obj2, status)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation l(Continuation continuation, Object obj) {
        // Arity 2 matches the status and continuation that invoke receives.
        RestoredStateCheck restoredStateCheck = new RestoredStateCheck(2, continuation);
        restoredStateCheck.restoreState = obj;
        return restoredStateCheck;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        j_2.N(obj);
        // Identity comparison suits enum constants; a null status gives false.
        return Boolean.valueOf(((RestoreStatus) this.restoreState) == RestoreStatus.RESTORED);
    }

    public RestoredStateCheck(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
