/*
 * Suspendable predicate that tests a given PriorityTaskId against a set of tasks. invoke binds the
 * set into a fresh copy through l. invokeSuspend passes the set to m.G0 with a t_2 built from the
 * two PrioritySelector keys, takes m.n0 of that, and compares it with the stored priority.
 */
package app.net;

import I9.m;
import K0.t_2;
import Q8.j_2;
import java.util.Set;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class PriorityFilter extends SuspendLambda implements Function2 {
    public final PriorityTaskId priority;
    public Object set;

    public PriorityFilter(PriorityTaskId priority, Continuation completion) {
        super(2, completion);
        this.priority = priority;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Set set = (Set) p1;
        return ((PriorityFilter) l((Continuation) p2, set)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation l(Continuation completion, Object value) {
        PriorityFilter filter = new PriorityFilter(priority, completion);
        filter.set = value;
        return filter;
    }

    // True when this task comes first in the ordered set.
    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspend = CoroutineSingletons.COROUTINE_SUSPENDED;
        j_2.N(result);
        // ZERO_SELECTOR yields 0 for every task, so it never separates two tasks; only the
        // identifier from PRIORITY_SELECTOR tells them apart.
        Iterable sorted = m.G0((Set) set, new t_2(new Function1[]{PrioritySelector.ZERO_SELECTOR, PrioritySelector.PRIORITY_SELECTOR}, 1));
        // areEqual relies on PriorityTaskId.equals, which compares only identifier, so a separate
        // instance with the same identifier still matches.
        return Intrinsics.areEqual(m.n0(sorted), priority);
    }
}
