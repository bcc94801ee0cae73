/*
 * Pairs the last impression and the last display of a message, and either of them may be null. It
 * serializes both under "last_impression" and "last_display", and compares and hashes them in a
 * null-safe way.
 */
package app.history;

import json.JsonSerializable;
import json.JsonValue;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class MessageDisplayHistory implements JsonSerializable {
    public final LastImpression lastImpression;
    public final LastDisplay lastDisplay;

    public MessageDisplayHistory(LastImpression lastImpression, LastDisplay lastDisplay) {
        this.lastImpression = lastImpression;
        this.lastDisplay = lastDisplay;
    }

    @Override
    public final JsonValue toJsonValue() {
        JsonValue jsonValue = JsonValue.wrap(com.bumptech.glide.d_2.y(new Pair("last_impression", this.lastImpression), new Pair("last_display", this.lastDisplay)));
        Intrinsics.checkNotNullExpressionValue(jsonValue, "toJsonValue(...)");
        return jsonValue;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MessageDisplayHistory)) {
            return false;
        }
        MessageDisplayHistory messageDisplayHistory = (MessageDisplayHistory) other;
        return Intrinsics.areEqual(this.lastImpression, messageDisplayHistory.lastImpression) && Intrinsics.areEqual(this.lastDisplay, messageDisplayHistory.lastDisplay);
    }

    public final int hashCode() {
        LastImpression impression = this.lastImpression;
        // A null impression contributes 0; the impression's hash is multiplied by 31 before the
        // display's hash is added.
        int hash = (impression == null ? 0 : impression.hashCode()) * 31;
        LastDisplay display = this.lastDisplay;
        // Uses the display's id hash directly, which equals LastDisplay.hashCode(), so equal
        // objects get equal hashes. For example, with both fields null the result is 0*31+0 = 0.
        return hash + (display != null ? display.triggerSessionId.hashCode() : 0);
    }

    public final String toString() {
        return "MessageDisplayHistory(lastImpression=" + this.lastImpression + ", lastDisplay=" + this.lastDisplay + ')';
    }
}
