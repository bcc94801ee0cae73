/*
 * Copies frame counts from a DataPoint onto a performance trace as the metrics _fr_tot, _fr_slo
 * and _fr_fzn, for total, slow and frozen frames.
 */
package app.ui.hooks;

import com.google.firebase.perf.metrics.Trace;

import app.logging.DebugLogger;

import metrics.DataPoint;

public abstract class TraceMetricRecorder {
    public static final DebugLogger logger = DebugLogger.getInstance();

    // Frame counts of zero are not recorded on the trace.
    public static void recordMetrics(Trace trace, DataPoint dataPoint) {
        // Only positive counts are written; a negative count also leaves its metric unset.
        int total = dataPoint.total;
        if (total > 0) {
            trace.putMetric("_fr_tot", (long) total);
        }
        int slow = dataPoint.slow;
        if (slow > 0) {
            trace.putMetric("_fr_slo", (long) slow);
        }
        int frozen = dataPoint.frozen;
        if (frozen > 0) {
            trace.putMetric("_fr_fzn", (long) frozen);
        }
        String traceName = trace.getName();
        logger.flush();
    }
}
