/*
 * Provides the two key functions, held as ZERO_SELECTOR and PRIORITY_SELECTOR, that PriorityFilter
 * passes along when it tests a task against a set.
 */
package app.net;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Sort keys for tasks: a constant priority of 0, then the identifier.
public final class PrioritySelector extends Lambda implements Function1 {
    public static final PrioritySelector ZERO_SELECTOR = new PrioritySelector(1, 0);
    public static final PrioritySelector PRIORITY_SELECTOR = new PrioritySelector(1, 1);
    public final int kind;

    public PrioritySelector(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        // Kind 0 ignores its argument, even null. Any other kind casts the argument to
        // PriorityTaskId and returns its identifier boxed, for example 7 for PriorityTaskId(7).
        switch (kind) {
            case 0:
                return 0;
            default:
                PriorityTaskId task = (PriorityTaskId) value;
                return task.identifier;
        }
    }
}
