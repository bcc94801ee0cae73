/*
 * Produces a log message about evaluating a ScheduleEntry, picked by messageIndex from eleven
 * texts. They cover preparation, staleness, audience and hold-out checks, frequency checker
 * lookup, deferred results and remote info parsing.
 */
package app.automation.triggers;

import schedules.ScheduleEntry;
import V9.Lambda;
import U9.Function0;

public final class ScheduleEvaluationLog extends Lambda implements Function0 {
    public final int messageIndex;
    public final ScheduleEntry schedule;

    public ScheduleEvaluationLog(ScheduleEntry scheduleEntry, int i) {
        super(0);
        this.messageIndex = i;
        this.schedule = scheduleEntry;
    }

    @Override
    public final Object invoke() {
        // Cases 1 and 2 give identical text, as do cases 7 and 8. Any index outside 0 to 9,
        // negative values included, falls to the parse-failure message, which prints the whole
        // entry rather than its schedule field.
        switch (this.messageIndex) {
            case 0:
                return "Preparing " + this.schedule.schedule;
            case 1:
                return "Schedule out of date " + this.schedule.schedule;
            case 2:
                return "Schedule out of date " + this.schedule.schedule;
            case 3:
                return "Local audience miss for schedule " + this.schedule.schedule;
            case 4:
                return "Failed to evaluate hold out groups " + this.schedule.schedule;
            case 5:
                return "Failed to fetch frequency checker for schedule " + this.schedule.schedule;
            case 6:
                return "Resolving deferred " + this.schedule.schedule;
            case 7:
                return "Failed to get result for deferred " + this.schedule.schedule;
            case 8:
                return "Failed to get result for deferred " + this.schedule.schedule;
            case 9:
                return "Additional audience check failed " + this.schedule.schedule;
            default:
                return "Failed to parse remote info from schedule " + this.schedule;
        }
    }
}
