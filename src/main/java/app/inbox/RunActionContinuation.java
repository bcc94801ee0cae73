/*
 * Adapts an ActionCallback into a two-argument suspend block that calls the callback's run method
 * and completes with the unit value.
 */
package app.inbox;

import continuation.Resumable;
import core.UnitValue;
import functions.BinaryFunction;
import results.ResultChecks;
import scope.TaskScope;
import suspending.SuspendBlock;
import suspension.SuspendMarker;

// Suspend block that runs the captured callback once.
public final class RunActionContinuation extends SuspendBlock implements BinaryFunction {
    public final ActionCallback $this_asCallback;

    public RunActionContinuation(ActionCallback $this_asCallback, Resumable $completion) {
        super(2, $completion);
        this.$this_asCallback = $this_asCallback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh block for the given completion through create and resumes it at once, so
        // run executes on the calling thread before UnitValue is returned.
        TaskScope scope = (TaskScope) obj;
        RunActionContinuation continuation = (RunActionContinuation) create((Resumable) obj2, scope);
        UnitValue unit = UnitValue.INSTANCE;
        continuation.resume(unit);
        return unit;
    }

    @Override
    public final Resumable create(Resumable completion, Object obj) {
        return new RunActionContinuation(this.$this_asCallback, completion);
    }

    @Override
    public final Object resume(Object $result) {
        SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
        // The incoming result goes through ResultChecks.throwIfFailure first, and the callback
        // runs only if that call returns.
        ResultChecks.throwIfFailure($result);
        this.$this_asCallback.run();
        return UnitValue.INSTANCE;
    }
}
