/*
 * Records the trigger session that led to a message display. It serializes to JSON under the key
 * "trigger_session_id", and its equality and hash are based only on that id.
 */
package app.history;

import json.JsonSerializable;
import json.JsonValue;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import text.StringUtils;

public final class LastDisplay implements JsonSerializable {
    public final String triggerSessionId;

    public LastDisplay(String triggerSessionId) {
        // A null id throws here at construction, so triggerSessionId.hashCode() in hashCode and in
        // MessageDisplayHistory.hashCode cannot meet a null.
        Intrinsics.checkNotNullParameter(triggerSessionId, "triggerSessionId");
        this.triggerSessionId = triggerSessionId;
    }

    @Override
    public final JsonValue toJsonValue() {
        JsonValue jsonValue = JsonValue.wrap(com.bumptech.glide.d_2.y(new Pair("trigger_session_id", this.triggerSessionId)));
        Intrinsics.checkNotNullExpressionValue(jsonValue, "toJsonValue(...)");
        return jsonValue;
    }

    public final String toString() {
        // For the id "abc" this yields "LastDisplay(triggerSessionId=abc)".
        return StringUtils.appendAndClose(new StringBuilder("LastDisplay(triggerSessionId="), this.triggerSessionId, ')');
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LastDisplay)) {
            return false;
        }
        LastDisplay lastDisplay = (LastDisplay) other;
        return Intrinsics.areEqual(this.triggerSessionId, lastDisplay.triggerSessionId);
    }

    public final int hashCode() {
        return this.triggerSessionId.hashCode();
    }
}
