/*
 * Millisecond timer that keeps its running flag and current start time in two t0 holders made by
 * g0_2.c, plus a plain total of finished spans. start records the time and then raises the flag.
 * stop folds the open span into the total before clearing both holders.
 */
package app.net;

import rb.g0_2;
import rb.t0;

public final class StopwatchImpl implements Stopwatch {
    public final t0 running = g0_2.c(false);
    public final t0 startedAt = g0_2.c((Long) null);
    public long accumulatedMillis = 0L;

    // Time from earlier runs plus the time since the current start, if running.
    @Override
    public long elapsed() {
        long accumulated = accumulatedMillis;
        Long start = (Long) startedAt.getValue();
        // For example, 700 accumulated and a start 300 ago gives 1000; when startedAt is null only
        // the accumulated value counts.
        long runningElapsed = start != null ? (System.currentTimeMillis() - start) : 0;
        return accumulated + runningElapsed;
    }

    @Override
    public void start() {
        // Calling start while already running does nothing, so the original start time is kept.
        if (!(Boolean) running.getValue()) {
            t0 startFlow = startedAt;
            // Rereads the current value and calls i with it and the new time, repeating until i
            // returns true.
            while (true) {
                Object oldValue = startFlow.getValue();
                Long now = System.currentTimeMillis();
                if (startFlow.i(oldValue, now)) {
                    break;
                }
            }
            t0 runningFlow = running;
            while (true) {
                Object oldValue = runningFlow.getValue();
                Boolean bool = true;
                if (runningFlow.i(oldValue, bool)) {
                    return;
                }
            }
        }
    }

    @Override
    public void stop() {
        if ((Boolean) running.getValue()) {
            long accumulated = accumulatedMillis;
            Long value = (Long) startedAt.getValue();
            long elapsed = value != null ? (System.currentTimeMillis() - value) : 0;
            // The span is added before startedAt is cleared. For example, a start at 1000 and a
            // stop at 1500 with 200 accumulated leaves 700.
            accumulatedMillis = accumulated + elapsed;
            t0 startFlow = startedAt;
            while (true) {
                Object oldValue = startFlow.getValue();
                if (startFlow.i(oldValue, null)) {
                    break;
                }
            }
            t0 runningFlow = running;
            while (true) {
                Object oldValue = runningFlow.getValue();
                Boolean bool = false;
                if (runningFlow.i(oldValue, bool)) {
                    return;
                }
            }
        }
    }
}
