/*
 * Holds one type string. equals compares it null-safely, and toString renders type "a" as
 * List(type=a).
 */
package app.airship.core;

import kotlin.jvm.internal.Intrinsics;

public final class ListType {
    public final String type;

    public ListType(String str) {
        this.type = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListType)) {
            return false;
        }
        ListType other = (ListType) obj;
        return Intrinsics.areEqual(this.type, other.type);
    }

    @Override
    public final int hashCode() {
        // Calls type.hashCode() directly, so type must be non-null here even though the
        // constructor accepts null.
        return this.type.hashCode();
    }

    @Override
    public final String toString() {
        return new StringBuilder("List(type=").append(this.type).append(")").toString();
    }
}
