/*
 * Produces a log message about a ScheduleBase's readiness and processing, picked by messageIndex.
 * Each text prints the whole schedule object.
 */
package app.automation.triggers;

import V9.Lambda;
import U9.Function0;

public final class ScheduleStateLog extends Lambda implements Function0 {
    public final int messageIndex;
    public final ScheduleBase schedule;

    public ScheduleStateLog(ScheduleBase scheduleBase, int i) {
        super(0);
        this.messageIndex = i;
        this.schedule = scheduleBase;
    }

    @Override
    public final Object invoke() {
        // Index 5 gives the "no longer triggered" abort message. Index 6, and any value outside 0
        // to 5 including negatives, gives the "no longer active" one.
        switch (this.messageIndex) {
            case 0:
                return "Checking if schedule is ready " + this.schedule;
            case 1:
                return "Executor paused, not ready " + this.schedule;
            case 2:
                return "Schedule no longer active, Invalidating " + this.schedule;
            case 3:
                return "Schedule not ready " + this.schedule;
            case 4:
                return "Preparing schedule " + this.schedule;
            case 5:
                return "Aborting processing schedule " + this.schedule + ", no longer triggered.";
            default:
                return "Aborting processing schedule " + this.schedule + ", no longer active.";
        }
    }
}
