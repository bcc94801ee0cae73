/*
 * Builds a log message of the form "handleInterval(interval: <formatted interval>, scheduleID:
 * <id>)", but only when invoke is called.
 */
package app.automation.triggers;

import V9.Lambda;
import U9.Function0;

public final class HandleIntervalLog extends Lambda implements U9.Function0 {
    public final long intervalMillis;
    public final String scheduleId;

    public HandleIntervalLog(String str, long j) {
        super(0);
        this.intervalMillis = j;
        this.scheduleId = str;
    }

    @Override
    public final Object invoke() {
        // The interval is formatted by nb.a_2.k before it is appended, and StringUtils.finish
        // receives the builder along with the id and the closing parenthesis.
        return util.StringUtils.finish(new StringBuilder("handleInterval(interval: ").append((Object) nb.a_2.k(this.intervalMillis))
                .append(", scheduleID: "), this.scheduleId, ')');
    }
}
