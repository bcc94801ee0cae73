/*
 * Wraps a non-null W7.o_2 and delegates equality and hashing to it. k() exposes three of its
 * fields plus the whole object as an s8.h_2 under the keys isEligible, exists, variables and
 * _internal.
 */
package app.airship.core;

import H9.h_2;

import kotlin.jvm.internal.Intrinsics;

public final class FeatureFlagProxy implements s8.f_2 {
    public final W7.o_2 original;

    public FeatureFlagProxy(W7.o_2 original) {
        // Throws NullPointerException on null, which lets hashCode call original.hashCode()
        // without its own null check.
        Intrinsics.checkNotNullParameter(original, "original");
        this.original = original;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FeatureFlagProxy)) {
            return false;
        }
        FeatureFlagProxy featureFlagProxy = (FeatureFlagProxy) obj;
        return Intrinsics.areEqual(this.original, featureFlagProxy.original);
    }

    @Override
    public final int hashCode() {
        return this.original.hashCode();
    }

    @Override
    public final s8.h_2 k() {
        h_2[] pairs = new h_2[4];
        pairs[0] = new h_2("isEligible", this.original.C);
        pairs[1] = new h_2("exists", this.original.D);
        pairs[2] = new h_2("variables", this.original.F);
        // Stores the whole wrapped object next to the three fields read from it.
        pairs[3] = new h_2("_internal", this.original);
        s8.h_2 jsonValue = s8.h_2.H(com.bumptech.glide.d_2.y(pairs));
        Intrinsics.checkNotNullExpressionValue(jsonValue, "toJsonValue(...)");
        return jsonValue;
    }

    @Override
    public final String toString() {
        return "FeatureFlagProxy(original=" + this.original + ')';
    }
}
