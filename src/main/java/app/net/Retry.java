/*
 * Outcome carrying an optional retryAfter value of type nb.a_2. Two Retry objects are equal when
 * their values match under areEqual, so two nulls are equal.
 */
package app.net;

import kotlin.jvm.internal.Intrinsics;

public final class Retry extends Outcome {
    public final nb.a_2 retryAfter;

    public Retry(nb.a_2 retryAfter) {
        super();
        this.retryAfter = retryAfter;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof Retry)) {
            return false;
        }
        if (!Intrinsics.areEqual(retryAfter, ((Retry) other).retryAfter)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        nb.a_2 duration = retryAfter;

        // A null retryAfter hashes to 0, which keeps hashCode consistent with equals treating two
        // nulls as equal.
        if (duration == null) {
            return 0;
        }

        return Long.hashCode(duration.B);

    }

    @Override
    public final String toString() {
        return "Retry(retryAfter=" + retryAfter + ')';
    }
}
