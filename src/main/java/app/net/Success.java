/*
 * Outcome holding a TaskResult, which may be null, and an ignoreReturnOrder flag; equality,
 * hashing and toString all combine both fields.
 */
package app.net;

import app.automation.triggers.TaskResult;
import kotlin.jvm.internal.Intrinsics;

public final class Success extends Outcome {
    public final TaskResult result;
    public final boolean ignoreReturnOrder;

    public Success(TaskResult result, boolean ignoreReturnOrder) {
        super();
        this.result = result;
        this.ignoreReturnOrder = ignoreReturnOrder;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;

        // Both fields must match: result under areEqual, so two null results are equal, and the
        // flag exactly.
        if (other instanceof Success) {
            Success successOutcome = (Success) other;
            if (Intrinsics.areEqual(result, successOutcome.result)) {
                if (ignoreReturnOrder == successOutcome.ignoreReturnOrder) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        TaskResult evalResult = result;
        int hash = 0;
        if (evalResult != null) {

            hash = evalResult.hashCode();
        }
        // For example, a result hashing to 10 with the flag true gives 10 * 31 +
        // Boolean.hashCode(true) = 310 + 1231 = 1541; a null result starts from 0.
        hash *= 31;
        return Boolean.hashCode(ignoreReturnOrder) + hash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Success(result=");
        sb.append(result).append(", ignoreReturnOrder=");
        sb.append(ignoreReturnOrder).append(')');
        return sb.toString();
    }
}
