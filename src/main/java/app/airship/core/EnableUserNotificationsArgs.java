/*
 * Value object around one nullable d_2 fallback. Equality, hashing and the string form all derive
 * from it, and k() converts it to an s8.h_2 holding a single fallback entry.
 */
package app.airship.core;

import F8.d_2;

import H9.h_2;

import kotlin.jvm.internal.Intrinsics;

public final class EnableUserNotificationsArgs implements s8.f_2 {
    public final d_2 fallback;

    public EnableUserNotificationsArgs(d_2 fallback) {
        this.fallback = fallback;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EnableUserNotificationsArgs)) {
            return false;
        }
        EnableUserNotificationsArgs other = (EnableUserNotificationsArgs) obj;
        return Intrinsics.areEqual(this.fallback, other.fallback);
    }

    @Override
    public final int hashCode() {
        d_2 fallback = this.fallback;
        // A null fallback hashes to 0, which stays consistent with equals, since areEqual treats
        // two nulls as equal.
        return fallback == null ? 0 : fallback.hashCode();
    }

    @Override
    public final s8.h_2 k() {
        h_2[] pairs = new h_2[1];
        pairs[0] = new h_2("fallback", this.fallback);
        // The one-pair array passes through com.bumptech.glide.d_2.y and then s8.h_2.H. A null
        // result throws NullPointerException at the next check.
        s8.h_2 jsonValue = s8.h_2.H(com.bumptech.glide.d_2.y(pairs));
        Intrinsics.checkNotNullExpressionValue(jsonValue, "toJsonValue(...)");
        return jsonValue;
    }

    @Override
    public final String toString() {
        return "EnableUserNotificationsArgs(fallback=" + this.fallback + ')';
    }
}
