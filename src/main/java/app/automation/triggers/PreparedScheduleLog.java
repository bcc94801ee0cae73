/*
 * Produces one of eight log messages about a PreparedSchedule, picked by messageIndex. The text is
 * built only when invoke is called.
 */
package app.automation.triggers;

import V9.Lambda;
import U9.Function0;

public final class PreparedScheduleLog extends Lambda implements U9.Function0 {
    public final int messageIndex;
    public final PreparedSchedule schedule;

    public PreparedScheduleLog(PreparedSchedule preparedSchedule, int i) {
        super(0);
        this.messageIndex = i;
        this.schedule = preparedSchedule;
    }

    @Override
    public final Object invoke() {
        // Indexes 0 to 5 print the inner schedule field, while 6 and the default print the
        // PreparedSchedule object itself. Any index outside 0 to 6, negative values included,
        // gives the "Delay conditions met" text.
        switch (this.messageIndex) {
            case 0:
                return "Prepared schedule no longer up to date, no longer valid " + this.schedule.schedule;
            case 1:
                return "Prepared schedule no longer active, no longer valid " + this.schedule.schedule;
            case 2:
                return "Prepared schedule no longer valid " + this.schedule.schedule;
            case 3:
                return "Processing next pending schedule for execution: " + this.schedule.schedule;
            case 4:
                return "Schedule no loner ready for execution " + this.schedule.schedule;
            case 5:
                return "Attempting to execute " + this.schedule.schedule;
            case 6:
                return "Waiting for delay conditions " + this.schedule;
            default:
                return "Delay conditions met " + this.schedule;
        }
    }
}
