/*
 * Captures a moment as two microsecond readings, wall-clock time and monotonic elapsed realtime.
 * Intervals are measured from the elapsed values only, so changes to the wall clock do not affect
 * them. The Parcel form writes wall then elapsed, so the creator must read the two longs in that
 * order.
 */
package app.ui.hooks;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

import parcel.ParcelCreator;

public final class ElapsedTimer implements Parcelable {
    public static final Creator<ElapsedTimer> CREATOR = new ParcelCreator(2);
    public long elapsedMicros;
    public long wallMicros;

    public ElapsedTimer() {
        this(currentTimeMicros(), elapsedRealtimeMicros());
    }

    public static long elapsedRealtimeMicros() {
        // Nanoseconds are truncated to micros; for example, 1,500,999 ns becomes 1,500 µs.
        return TimeUnit.NANOSECONDS.toMicros(SystemClock.elapsedRealtimeNanos());
    }

    public static long currentTimeMicros() {
        return TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis());
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final long measureElapsed() {
        // Takes a fresh reading and subtracts the stored one, giving microseconds since
        // construction or the last reset.
        return new ElapsedTimer().elapsedMicros - elapsedMicros;
    }

    public final long elapsedUntil(ElapsedTimer end) {
        // A negative result means end was captured before this timer.
        return end.elapsedMicros - this.elapsedMicros;
    }

    public final void reset() {
        this.wallMicros = currentTimeMicros();
        this.elapsedMicros = elapsedRealtimeMicros();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.wallMicros);
        parcel.writeLong(this.elapsedMicros);
    }

    public ElapsedTimer(long wallMicros, long elapsedMicros) {
        this.wallMicros = wallMicros;
        this.elapsedMicros = elapsedMicros;
    }
}
