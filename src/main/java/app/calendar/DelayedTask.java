/*
 * A Runnable whose behavior depends on which constructor built it. The no-argument constructor
 * sets variant 0 and leaves subject, extra and timestamp for the caller to set before run(). The
 * three-argument constructor sets variant 1 and stores the tracker, the state and the time.
 */
package app.calendar;

import android.os.Bundle;
import android.text.TextUtils;

public final class DelayedTask implements Runnable {
    public Object extra;
    public Object subject;
    public long timestamp;
    // 0 applies consent from a bundle, 1 updates the tracked state.
    public final int variant;

    public DelayedTask() {
        this.variant = 0;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                TaskOwner taskOwner = (TaskOwner) this.subject;
                // Consent from the bundle is applied only when the id from l().c1() is empty;
                // otherwise the task only logs a message.
                if (TextUtils.isEmpty(((AppController) taskOwner.B).l().c1())) {
                    taskOwner.j1((Bundle) this.extra, 0, this.timestamp);
                } else {
                    taskOwner.r().L.c("Using developer consent only; google app id found");
                }
                break;
            default:
                StateTracker stateTracker = (StateTracker) this.extra;
                stateTracker.e1((TrackedState) this.subject, false, this.timestamp);
                // F is cleared only after e1 has applied the state.
                stateTracker.F = null;
                MeasurementService measurementServiceO = ((AppController) stateTracker.B).o();
                measurementServiceO.U0();
                measurementServiceO.Y0();
                // After U0 and Y0, the task queues a D5.b_2 task with code 18 on the same
                // measurement service.
                measurementServiceO.d1(new D5.b_2(18, measurementServiceO, null, false));
                break;
        }
    }

    public DelayedTask(StateTracker stateTracker, TrackedState state, long timestamp) {
        this.variant = 1;
        this.subject = state;
        this.timestamp = timestamp;
        this.extra = stateTracker;
    }
}
