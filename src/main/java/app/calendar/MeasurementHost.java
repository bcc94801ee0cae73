/*
 * Supplies a host's Android context, clocks, logger and event handler to code such as
 * DelayedTask2.
 */
package app.calendar;

import android.content.Context;

import clock.ClockSource;

import time.Clock;

public interface MeasurementHost {
    Context getContext();

    Clock getClock();

    ClockSource getDefaultClock();

    AppLogger getLogger();

    EventHandler getEventHandler();

}
