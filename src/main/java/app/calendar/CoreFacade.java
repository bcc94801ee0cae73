/*
 * Gathers many small callback implementations in one class, most of them empty or one-line
 * adapters, plus static lookup and byte-string helpers. The variant chosen at construction is read
 * only by zza() to pick which flag value to return, and every other instance method ignores it.
 * f() turns a settings JSON object into a settings record, filling absent keys with defaults. N()
 * copies a shared buffer into a file. The static methods scan entry lists by their B string or
 * build byte strings from hex or UTF-8 text.
 */
package app.calendar;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.internal.measurement.L2_2;
import com.google.android.gms.internal.measurement.N2_2;
import com.google.android.gms.internal.measurement.O3_2;
import com.google.android.gms.internal.measurement.Q3_2;
import com.google.android.gms.internal.measurement.d3_2;
import com.google.android.gms.internal.measurement.e3_2;
import com.google.android.gms.internal.measurement.f3_2;
import com.google.android.gms.internal.measurement.g3_2;
import com.google.android.gms.internal.measurement.q3_2;
import com.google.android.gms.internal.measurement.s3_2;
import com.google.android.gms.internal.measurement.v3;
import com.google.android.gms.internal.measurement.x3;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public final class CoreFacade implements EventHook, P5.a_2, T4.a_2, S5.c_2, T2.E_2, V1.b_2, K2.l, Y5.b_2, Z2.g_2, q0.b_2, e4.b_2, h3.c_2, l4.a_2 {
    // Selects which flag zza() reads.
    public final int variant;
    public static CoreFacade defaultInstance;
    public static CoreFacade cachedInstance;

    public CoreFacade(int variant) {
        this.variant = variant;
    }

    @Override
    public void b() {
    }

    @Override
    public void c(Object obj) {
    }

    @Override
    public long a() {
        // Uses time since boot, so changes to the wall clock do not affect the readings.
        return SystemClock.elapsedRealtime();
    }

    @Override
    public Object d(T4.i_2 input) {
        return null;
    }

    @Override
    public String e() {
        return null;
    }

    @Override
    public Object zza() {
        // Each case first touches the supplier's C field and then reads the flag; negative
        // variants and variants above 5 fall to the default case.
        switch (this.variant) {
            case 0:
                e3_2.C.get();
                return g3_2.a.a();
            case 1:
                L2_2.C.get();
                // The flag holds a Long that is narrowed to int, so values outside the int range
                // wrap around.
                return Integer.valueOf((int) ((Long) N2_2.K.a()).longValue());
            case 2:
                q3_2.C.get();
                return s3_2.a.a();
            case 3:
                O3_2.C.get();
                return Q3_2.e.a();
            case 4:
                O3_2.C.get();
                return Q3_2.c.a();
            case 5:
                d3_2.C.get();
                return f3_2.a.a();
            default:
                v3.C.get();
                return x3.b.a();
        }
    }

    @Override
    public boolean N(Object obj, File file, K2.i_2 options) {
        // A read-only view has its own position, so writing the file does not move the position of
        // the shared buffer.
        ByteBuffer buffer = ((X2.h_2) ((X2.c_2) ((M2.x_2) obj).get()).B.b).a.d.asReadOnlyBuffer();
        try {
            g3.b_2.d(buffer, file);
            return true;
        } catch (IOException unused) {
            // An I/O failure becomes a false return instead of an exception.
            Log.isLoggable("GifEncoder", 5);
            return false;
        }
    }

    @Override
    public void j(String str, long j) {
    }

    @Override
    public void w(Bundle bundle) {
        Log.isLoggable("FirebaseCrashlytics", 3);
    }

    @Override
    public int o(K2.i_2 options) {
        return 1;
    }

    @Override
    public V1.c_2 s(Ba.u_2 configuration) {
        // Passes the configuration fields through unchanged, casting c, d and e to the types the
        // constructor expects.
        return new W1.h_2((Context) configuration.c, (String) configuration.d, (F1.F_2) configuration.e, configuration.a, configuration.b);
    }

    @Override
    public Y5.a_2 f(SettingsContext settingsContext, JSONObject json) throws JSONException {
        json.optInt("settings_version", 0);
        // Defaults for absent keys are a 3600 s cache, an upload rate of 10 per minute, a backoff
        // base of 1.2 and a 60 s backoff step.
        int cacheDuration = json.optInt("cache_duration", 3600);
        double uploadRate = json.optDouble("on_demand_upload_rate_per_minute", 10.0d);
        double backoffBase = json.optDouble("on_demand_backoff_base", 1.2d);
        int backoffStepSeconds = json.optInt("on_demand_backoff_step_duration_seconds", 60);
        // Without a session object the limit comes from an empty JSONObject, so it is 8, the same
        // as a session that lacks the key.
        F4.l jobServiceConnection = json.has("session") ? new F4.l(json.getJSONObject("session").optInt("max_custom_exception_events", 8)) : new F4.l(new JSONObject().optInt("max_custom_exception_events", 8));
        // features is required here, because getJSONObject throws JSONException when it is
        // missing.
        JSONObject features = json.getJSONObject("features");
        D0.h_2 featureFlags = new D0.h_2(features.optBoolean("collect_reports", true), features.optBoolean("collect_anrs", false), features.optBoolean("collect_build_ids", false));
        // An explicit expires_at wins; otherwise the expiry is now plus the cache duration in
        // milliseconds, so the 3600 s default gives now + 3,600,000. The 1000L factor does the
        // multiply in long, which avoids int overflow.
        return new Y5.a_2(json.has("expires_at") ? json.optLong("expires_at") : (cacheDuration * 1000L) + System.currentTimeMillis(), jobServiceConnection, featureFlags, uploadRate, backoffBase, backoffStepSeconds);
    }

    @Override
    public void h(Z2.i_2 listener) {
    }

    @Override
    public void g(Z2.i_2 listener) {
        // Notifies the listener at once, unlike h() above, which does nothing.
        listener.h();
    }

    @Override
    public Object get() {
        // Each call creates a new single-thread executor.
        return new C2.a_2(Executors.newSingleThreadExecutor(), 3);
    }

    @Override
    public void i(MediaMetadataRetriever mediaMetadataRetriever, Object obj) {
        // obj must be a ByteBuffer, or the cast throws ClassCastException.
        mediaMetadataRetriever.setDataSource(new T2.D_2((ByteBuffer) obj));
    }

    @Override
    public void k(MediaExtractor mediaExtractor, Object obj) throws IOException {
        mediaExtractor.setDataSource(new T2.D_2((ByteBuffer) obj));
    }

    /**
     * Scans V7.l.E in order and returns the first entry whose B equals name, or null when no entry
     * matches; a null name matches nothing.
     */
    public static V7.l findByName(String name) {
        Object next;
        O9.b_2 entries = V7.l.E;
        I9.a_2 it = f.b_2.h(entries, entries);
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            if (((V7.l) next).B.equals(name)) {
                break;
            }
        }
        return (V7.l) next;
    }

    /**
     * Reads a string token and maps it to the k8.b_2 entry whose B equals it. Unlike findByName, a
     * value with no match throws s8.a_2 naming that value.
     */
    public static k8.b_2 parsePlacement(s8.h_2 reader) throws s8.a_2 {
        String value = reader.z();
        O9.b_2 entries = k8.b_2.G;
        I9.a_2 it = f.b_2.h(entries, entries);
        Object next = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object candidate = it.next();
            if (((k8.b_2) candidate).B.equals(value)) {
                next = candidate;
                break;
            }
        }
        k8.b_2 placement = (k8.b_2) next;
        if (placement != null) {
            return placement;
        }
        throw new s8.a_2("Invalid placement value ".concat(value), 0);
    }

    /**
     * Byte i comes from characters 2i and 2i+1, with the first converted value shifted left 4 bits
     * and added to the second, so an 8-character string yields 4 bytes. Odd lengths are rejected
     * before any work, and an empty string gives an empty byte string.
     */
    public static Ub.h_2 hexToBytes(String str) {
        if (str.length() % 2 != 0) {
            throw new IllegalArgumentException("Unexpected hex string: ".concat(str));
        }
        int length = str.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            int i2 = i * 2;
            int high = Vb.b_2.a(str.charAt(i2)) << 4;
            // The cast to byte keeps only the low 8 bits of the sum.
            bytes[i] = (byte) (Vb.b_2.a(str.charAt(i2 + 1)) + high);
        }
        return new Ub.h_2(bytes);
    }

    /**
     * Encodes the text with the mb.a_2.a charset after the V9.k_2 argument checks, then wraps the
     * bytes.
     */
    public static Ub.h_2 utf8ToBytes(String str) {
        V9.k_2.f(str, "<this>");
        byte[] bytes = str.getBytes(mb.a_2.a);
        V9.k_2.e(bytes, "this as java.lang.String).getBytes(charset)");
        Ub.h_2 byteString = new Ub.h_2(bytes);
        // Keep the source text so it need not be decoded again.
        byteString.D = str;
        return byteString;
    }
}
