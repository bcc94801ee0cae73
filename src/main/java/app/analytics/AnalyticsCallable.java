/*
 * Wraps one of two analytics reads in a Callable so it can be run as a task. The constructor fixes
 * which read by kind, and call() posts an m0_2 request tagged 6 or 5 to the measurement object
 * held by the FirebaseAnalytics instance, then collects the answer from a fresh zzda holder with a
 * limit of 120000.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.a0_2;
import com.google.android.gms.internal.measurement.m0_2;
import com.google.android.gms.internal.measurement.zzda;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.Callable;

public final class AnalyticsCallable implements Callable {
    public final int kind;
    public final FirebaseAnalytics analytics;

    public AnalyticsCallable(FirebaseAnalytics firebaseAnalytics, int i) {
        this.kind = i;
        this.analytics = firebaseAnalytics;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Kind 0 turns the holder's value into a Long through zzda.zza (selector 6). Every other
        // kind returns the holder's l() result unchanged (selector 5).
        switch (this.kind) {
            case 0:
                FirebaseAnalytics firebaseAnalytics = this.analytics;
                a0_2 measurement = firebaseAnalytics.a;
                measurement.getClass();
                zzda result = new zzda();
                measurement.e(new m0_2(measurement, result, 6));
                return (Long) zzda.zza(result.j(120000L), Long.class);
            default:
                FirebaseAnalytics firebaseAnalytics2 = this.analytics;
                a0_2 measurement2 = firebaseAnalytics2.a;
                measurement2.getClass();
                zzda result2 = new zzda();
                measurement2.e(new m0_2(measurement2, result2, 5));
                return result2.l(120000L);
        }
    }
}
