/*
 * Two-argument function that yields true only for LockState.UNLOCKED paired with true. It is
 * shared through INSTANCE.
 */
package app.airship.locking;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UnlockedCombiner extends Lambda implements Function2 {
    public static final UnlockedCombiner INSTANCE;

    static {
        INSTANCE = new UnlockedCombiner(2);
    }

    public UnlockedCombiner(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LockState lockState = (LockState) obj;
        // Unboxing runs before the lockState check, so a null second argument throws
        // NullPointerException first. For example, (UNLOCKED, false) gives false.
        boolean value = ((Boolean) obj2).booleanValue();
        Intrinsics.checkNotNullParameter(lockState, "lockState");
        return Boolean.valueOf(lockState == LockState.UNLOCKED && value);
    }
}
