/*
 * Immutable value record pairing an integer id with a trigger identifier, a schedule identifier
 * and an optional JSON state. equals compares all four fields, with state compared through
 * Intrinsics.areEqual so two null states match. hashCode folds the same fields, so equal entities
 * hash alike.
 */
package app.automation.triggers;

import app.json.JsonValue;
import app.text.StringBuilders;
import app.util.StringUtils;
import kotlin.jvm.internal.Intrinsics;

public final class TriggerEntity {

    public final int id;

    public final String triggerId;

    public final String scheduleId;

    public final JsonValue state;

    public TriggerEntity(int id, String triggerId, String scheduleId, JsonValue state) {
        // Both identifiers must be non-null, while state may be null.
        Intrinsics.checkNotNullParameter(triggerId, "triggerId");
        Intrinsics.checkNotNullParameter(scheduleId, "scheduleId");
        this.id = id;
        this.triggerId = triggerId;
        this.scheduleId = scheduleId;
        this.state = state;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TriggerEntity)) {
            return false;
        }
        TriggerEntity triggerEntity = (TriggerEntity) obj;
        // Compares id and triggerId first; any mismatch returns false before scheduleId and state
        // are checked.
        if (this.id != triggerEntity.id || !Intrinsics.areEqual(this.triggerId, triggerEntity.triggerId)) {
            return false;
        }
        if (Intrinsics.areEqual(this.scheduleId, triggerEntity.scheduleId)) {
            return Intrinsics.areEqual(this.state, triggerEntity.state);
        }
        return false;
    }

    public final int hashCode() {
        // Starts from the id's hash times 31, folds in triggerId and then scheduleId through
        // hashStep with multiplier 31, and adds the state's hash, or 0 when state is null.
        return (this.state == null ? 0 : this.state.hashCode()) + StringUtils.hashStep(this.scheduleId, StringUtils.hashStep(this.triggerId, Integer.hashCode(this.id) * 31, 31), 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("TriggerEntity(id=");
        sb.append(this.id);
        sb.append(", triggerId=");
        sb.append(this.triggerId);
        sb.append(", scheduleId=");
        sb.append(this.scheduleId);
        sb.append(", state=");
        // The state and a closing ')' are passed to appendAndBuild to finish the text.
        return StringBuilders.appendAndBuild(sb, this.state, ')');
    }
}
