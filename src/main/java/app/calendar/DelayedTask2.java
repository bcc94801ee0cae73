/*
 * Keeps at most one pending delayed post of a DelayedRunnable on a main-looper handler that every
 * instance shares; subclasses supply execute. schedule always cancels first, so a new call
 * replaces any earlier post. scheduledAt holds the wall-clock time of the last schedule call, or 0
 * after a cancel.
 */
package app.calendar;

import android.os.Handler;

import app.ipc.MainHandler;

import clock.DefaultClockSource;

import tasks.DelayedRunnable;

import util.Preconditions;

public abstract class DelayedTask2 {
    public static volatile MainHandler handler;
    public final DelayedRunnable task;
    public final MeasurementHost host;
    public volatile long scheduledAt;

    public DelayedTask2(MeasurementHost host) {
        Preconditions.checkNotNull(host);
        this.host = host;
        this.task = new DelayedRunnable(8, this, host, false);
    }

    public final void cancel() {
        this.scheduledAt = 0L;
        getHandler().removeCallbacks(this.task);
    }

    public final void schedule(long delay) {
        cancel();
        // A negative delay leaves the task cancelled, with scheduledAt at 0.
        if (delay < 0) {
            return;
        }
        ((DefaultClockSource) this.host.getDefaultClock()).getClass();
        this.scheduledAt = System.currentTimeMillis();
        if (getHandler().postDelayed(this.task, delay)) {
            return;
        }
        this.host.getLogger().error.log(Long.valueOf(delay), "Failed to schedule delayed post. time");
    }

    public final Handler getHandler() {
        MainHandler mainHandler;
        if (handler != null) {
            return handler;
        }
        // Double-checked creation under the class lock; the volatile field lets other threads see
        // the handler that one thread builds.
        synchronized (DelayedTask2.class) {
            if (handler == null) {
                handler = new MainHandler(this.host.getContext().getMainLooper(), 4);
            }
            mainHandler = handler;
        }
        return mainHandler;
    }

    public abstract void execute();
}
