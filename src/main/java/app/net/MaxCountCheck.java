/*
 * Suspendable predicate over a set that answers whether its size is still under the owning
 * scheduler's limit. invoke hands the set to l, which copies this lambda with the set stored, and
 * then evaluates that copy.
 */
package app.net;

import Q8.j_2;
import java.util.Set;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class MaxCountCheck extends SuspendLambda implements Function2 {
    public Object set;
    public final TaskScheduler owner;

    public MaxCountCheck(TaskScheduler owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Set set = (Set) p1;
        return ((MaxCountCheck) l((Continuation) p2, set)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation l(Continuation completion, Object value) {
        MaxCountCheck check = new MaxCountCheck(owner, completion);
        check.set = value;
        return check;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspend = CoroutineSingletons.COROUTINE_SUSPENDED;
        j_2.N(result);
        Set s = (Set) set;
        // The comparison is strictly less than: limit 5 accepts 4 elements and rejects 5, and
        // limit 0 rejects every set, the empty set included.
        return s.size() < owner.limit;
    }
}
