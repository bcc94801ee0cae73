/*
 * Suspendable two-argument predicate that reports whether a set is still below the owning
 * scheduler's secondaryLimit. invoke passes the set to l, which makes a fresh copy of this lambda
 * holding that set, and then runs invokeSuspend on the copy.
 */
package app.net;

import Q8.j_2;
import java.util.Set;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class MaxBytesCheck extends SuspendLambda implements Function2 {
    public Object set;
    public final TaskScheduler owner;

    public MaxBytesCheck(TaskScheduler owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        Set set = (Set) a;
        return ((MaxBytesCheck) l((Continuation) b, set)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation l(Continuation completion, Object value) {
        MaxBytesCheck check = new MaxBytesCheck(owner, completion);
        check.set = value;
        return check;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspend = CoroutineSingletons.COROUTINE_SUSPENDED;
        j_2.N(result);
        Set s = (Set) set;
        // The comparison is strict: with secondaryLimit 3 a set of 2 passes and a set of 3 fails,
        // and a limit of 0 rejects even an empty set.
        return s.size() < owner.secondaryLimit;
    }
}
