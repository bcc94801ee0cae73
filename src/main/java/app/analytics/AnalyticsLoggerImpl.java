/*
 * Implements AnalyticsLogger by forwarding each call to one shared measurement object (a0_2).
 * Writes such as setUserId, logEvent and setUserProperty post a task object to measurement.e and
 * return without waiting. Reads that need an answer post an m0_2 task carrying a fresh zzda holder
 * and an integer selector, then read that holder with a limit of 500, or 50 for the screen name.
 * getMaxUserProperties, getConditionalUserProperties and getUserProperties call a0_2 methods
 * directly and return their results.
 */
package app.analytics;

import app.calendar.AnalyticsLogger;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.a0_2;
import com.google.android.gms.internal.measurement.c0_2;
import com.google.android.gms.internal.measurement.e0;
import com.google.android.gms.internal.measurement.f0_2;
import com.google.android.gms.internal.measurement.g0_2;
import com.google.android.gms.internal.measurement.m0_2;
import com.google.android.gms.internal.measurement.zzda;

import java.util.List;
import java.util.Map;
import java.util.Random;

public final class AnalyticsLoggerImpl implements AnalyticsLogger {
    public final a0_2 measurement;

    public AnalyticsLoggerImpl(a0_2 measurement) {
        this.measurement = measurement;
    }

    @Override // app.calendar.AnalyticsLogger
    public final int getMaxUserProperties(String str) {
        return this.measurement.a(str);
    }

    @Override // app.calendar.AnalyticsLogger
    public final void setUserId(String str) {
        a0_2 measurement = this.measurement;
        // setUserId and clearUserId build the same g0_2 task and differ only in its selector (2
        // here, 1 in clearUserId).
        measurement.e(new g0_2(measurement, str, 2));
    }

    @Override // app.calendar.AnalyticsLogger
    public final String getGmpAppId() {
        a0_2 measurement = this.measurement;
        zzda result = new zzda();
        measurement.e(new m0_2(measurement, result, 4));
        return result.l(500L);
    }

    @Override // app.calendar.AnalyticsLogger
    public final String getCurrentScreenName() {
        a0_2 measurement = this.measurement;
        zzda result = new zzda();
        measurement.e(new m0_2(measurement, result, 2));
        // The limit here is 50, one tenth of the 500 used by the other string reads.
        return result.l(50L);
    }

    @Override // app.calendar.AnalyticsLogger
    public final String getAppInstanceId() {
        a0_2 measurement = this.measurement;
        zzda result = new zzda();
        measurement.e(new m0_2(measurement, result, 0));
        return result.l(500L);
    }

    @Override // app.calendar.AnalyticsLogger
    public final void setDefaultEventParameters(Bundle bundle) {
        a0_2 measurement = this.measurement;
        measurement.e(new f0_2(measurement, bundle, 0));
    }

    @Override // app.calendar.AnalyticsLogger
    public final void logEvent(String str, String str2, Bundle bundle) {
        a0_2 measurement = this.measurement;
        measurement.e(new e0(measurement, str, str2, bundle, 0));
    }

    @Override // app.calendar.AnalyticsLogger
    public final List getConditionalUserProperties(String str, String str2) {
        return this.measurement.c(str, str2);
    }

    @Override // app.calendar.AnalyticsLogger
    public final String getCurrentScreenClass() {
        a0_2 measurement = this.measurement;
        zzda result = new zzda();
        measurement.e(new m0_2(measurement, result, 3));
        return result.l(500L);
    }

    @Override // app.calendar.AnalyticsLogger
    public final void clearUserId(String str) {
        a0_2 measurement = this.measurement;
        measurement.e(new g0_2(measurement, str, 1));
    }

    @Override // app.calendar.AnalyticsLogger
    public final Map getUserProperties(String str, String str2, boolean z) {
        return this.measurement.d(str, str2, z);
    }

    @Override // app.calendar.AnalyticsLogger
    public final void setUserProperty(String str, String str2, Bundle bundle) {
        a0_2 measurement = this.measurement;
        // The boolean true and selector 2 are passed unchanged into the c0_2 task together with
        // the name, value and bundle.
        measurement.e(new c0_2(measurement, str, str2, bundle, true, 2));
    }

    @Override // app.calendar.AnalyticsLogger
    public final long generateSessionId() {
        a0_2 measurement = this.measurement;
        zzda result = new zzda();
        measurement.e(new m0_2(measurement, result, 1));
        Long l = zzda.zza(result.j(500L), Long.class);
        if (l == null) {
            // No value arrived in time: fall back to a locally generated id.
            long nanoTime = System.nanoTime();
            // getClass() is used only for its null check on b, which throws NullPointerException
            // if b is null. Its result is discarded.
            measurement.b.getClass();
            // The seed mixes the monotonic nanoTime with the wall-clock millis by XOR, so two
            // calls made close together are unlikely to get the same seed.
            long currentTimeMillis = nanoTime ^ System.currentTimeMillis();
            // f is pre-incremented and added after nextLong, so two fallbacks with an identical
            // seed still differ. For example, with f at 0 the first adds 1 and the next adds 2.
            // The sum wraps silently on long overflow.
            return new Random(currentTimeMillis).nextLong() + ++measurement.f;
        }
        // Unboxes the Long that the measurement side supplied.
        return l;
    }
}
