/*
 * A countdown of delay milliseconds that can be stopped and started again. start posts
 * tickRunnable after the remaining time; repeated calls while running are ignored. stop removes
 * the runnable, subtracts the time run from remaining and adds it to accumulated. Subclasses
 * supply onTimeout.
 */
package app.views;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.runnables.ActionRunnable;

public abstract class PausableTimer {
    public final long delay;
    /**
     * The handler is bound to the looper of the constructing thread, so that thread must have a
     * looper.
     */
    public final Handler handler = new Handler(Looper.myLooper());
    public final ActionRunnable tickRunnable = new ActionRunnable(this, 6);
    public boolean running;
    public long remaining;
    public long accumulated;
    public long startedAt;

    public PausableTimer(long delayMs) {
        this.delay = delayMs;
        this.remaining = delayMs;
    }

    public abstract void onTimeout();

    public final void start() {
        if (this.running) {
            return;
        }
        this.running = true;
        this.startedAt = SystemClock.elapsedRealtime();
        long remainingMs = this.remaining;
        Handler handler = this.handler;
        ActionRunnable runnable = this.tickRunnable;
        if (remainingMs > 0) {
            handler.postDelayed(runnable, remainingMs);
        } else {
            handler.post(runnable);
        }
    }

    public final void stop() {
        if (!this.running) {
            return;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        this.accumulated = (elapsedRealtime - this.startedAt) + this.accumulated;
        this.running = false;
        this.handler.removeCallbacks(this.tickRunnable);
        // For delay 5000, starting at 1000 ms and stopping at 3000 ms leaves remaining at 3000 and
        // accumulated at 2000. The clamp keeps remaining from going negative.
        this.remaining = Math.max(0L, this.remaining - (SystemClock.elapsedRealtime() - this.startedAt));
    }
}
