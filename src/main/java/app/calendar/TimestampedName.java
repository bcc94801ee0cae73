/*
 * Pairs a name with SystemClock.elapsedRealtime at construction, which is milliseconds since boot
 * and not wall time; the clock cast throws unless the runtime clock is a DefaultClockSource.
 */
package app.calendar;

import android.os.SystemClock;

import clock.DefaultClockSource;

public final class TimestampedName {
    public final String name;
    public final long startTime;

    public TimestampedName(AppRuntime appRuntime, String name) {
        this.name = name;
        ((DefaultClockSource) appRuntime.getDefaultClock()).getClass();
        this.startTime = SystemClock.elapsedRealtime();
    }
}
