/*
 * Plain mutable holder of run counts and time bounds, with no logic of its own.
 */
package app.calendar;

public final class RunStatistics {
    public long failureCount;
    public long maxTime;
    public long minTime;
    public long successCount;
    public long totalCount;
    public long sumTime;
}
