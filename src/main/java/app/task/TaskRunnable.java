/*
 * Runs one of two dozen unrelated jobs, chosen by the fixed kind and fed from three untyped slots,
 * first, second and third, that run() casts to whatever that kind needs. The constructors only
 * fill the slots, and they take their arguments in different orders, so a caller must match both
 * the kind and the slot layout that its branch expects. Most branches forward at once to a helper,
 * a service or an activity held in a slot. Kinds 4, 7, 8, 14, 15 and 20 do more work inline: they
 * filter or edit events, fetch over HTTP, hand a value to a waiting thread, repost a scroll step
 * each frame, sleep for a computed delay and send a message request. Any kind not matched by a
 * case falls to the default, which sets work constraint proxy receivers.
 */
package app.task;

import O4.E0_2;
import O4.F_2;
import O4.K_2;
import O4.M0_2;
import O4.Q;
import O4.R0_2;
import O4.Z_2;
import O4.d0_2;
import O4.g0_2;
import O4.l1_2;
import O4.p0_2;
import O4.p1_2;
import O4.t0;
import O4.t1_2;
import O4.w1_2;

import W.e0;
import W.i0_2;

import android.animation.ValueAnimator;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobParameters;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryChargingProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$NetworkStateProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$StorageNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver;

import com.galratix.app.store.auth.activity.DmmAuthenticationActivity;
import com.galratix.app.store.auth.activity.DmmGameAuthenticationActivity;
import com.google.android.gms.internal.measurement.H_2;
import com.google.android.gms.internal.measurement.L0_2;
import com.google.android.gms.internal.measurement.M_2;
import com.google.android.gms.internal.measurement.Y0_2;
import com.google.android.gms.internal.measurement.Z0_2;
import com.google.android.gms.internal.measurement.b1_2;
import com.google.android.gms.internal.measurement.c1;
import com.google.android.gms.measurement.internal.zzhn;
import com.google.android.material.appbar.AppBarLayout;
import com.urbanairship.UAirship;
import com.urbanairship.iam.view.MediaView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import v4.G_2;

/** Runnable whose work and argument types are selected by {@code kind}. */
public final class TaskRunnable implements Runnable {
    /**
     * Picks the branch in run() and never changes after construction; 0 to 23 have their own cases
     * and every other value takes the default branch, so a wrong kind runs unrelated code, not an
     * error.
     */
    public final int kind;

    /**
     * Meaning depends on kind; run() casts without checks, so a slot of the wrong type for the
     * kind fails with ClassCastException only when the task runs.
     */
    public Object first;
    public Object second;
    /** 由 kind 决定。 */
    public Object third;

    /**
     * Leaves all three slots null; the caller must assign them before run(), or the chosen branch
     * will fail on its first cast or dereference.
     */
    public TaskRunnable(final int kind) {
        this.kind = kind;
    }

    /**
     * Kind 0 layout: processor in first, id in second, extras in third, which is the order the
     * kind 0 branch reads them back.
     */
    public TaskRunnable(final r2.e_2 processor, final r2.j_2 id, final z2.d_2 extras) {
        this(0);

        V9.k_2.f(processor, "processor");
        this.first = processor;
        this.second = id;
        this.third = extras;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Kind 0 has no logic of its own and passes id and extras to the processor's g.
            case 0: {
                //noinspection DataFlowIssue
                ((r2.e_2) first).g((r2.j_2) second, (z2.d_2) third);
            }
            break;
            // Kind 1 resolves the channel id in first to a channel wrapper and always passes the
            // result, null included, to the c method of the object in second.
            case 1: {
                final String channelId = (String) first;
                final r6.r_2 registry = (r6.r_2) third;
                N8.e_2 channelCompat;
                // NotificationChannel and its manager calls exist only from API 26, so older
                // devices skip the system lookup and use only the two fallbacks.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    final NotificationChannel notificationChannel =
                            ((NotificationManager) registry.F).getNotificationChannel(channelId);
                    // A channel already registered with the system wins; registry lookups happen
                    // only when the system has none.
                    if (notificationChannel != null) {
                        channelCompat = new N8.e_2(notificationChannel);
                    } else {
                        channelCompat = ((N8.g_2) registry.C).Y0(channelId);
                        if (channelCompat == null) {
                            channelCompat = r6.r_2.a(registry, channelId);
                        }
                        // Only a channel that was found is registered with the system, so a null
                        // result goes on to second unregistered.
                        if (channelCompat != null) {
                            ((NotificationManager) registry.F).createNotificationChannel(channelCompat.d());
                        }
                    }
                } else {
                    channelCompat = ((N8.g_2) registry.C).Y0(channelId);
                    if (channelCompat == null) {
                        channelCompat = r6.r_2.a(registry, channelId);
                    }
                }
                ((d7.o_2) second).c(channelCompat);
            }
            break;
            // Kind 2 stores default event parameters for the app id in second: it checks the
            // bundle in third, turns each kept entry into a child entry of a builder, serializes
            // it and writes one row of app id and bytes.
            case 2: {
                //noinspection DataFlowIssue
                final O4.j_2 store = ((zzhn) first).r.D;
                p1_2.n(store);
                store.U0();
                store.Y0();

                final String appId = (String) second;
                G_2.e(appId);
                G_2.e("dep");
                TextUtils.isEmpty("");
                final Bundle bundle = (Bundle) third;
                final g0_2 scion = (g0_2) store.B;

                O4.r_2 params;
                if (bundle != null && !bundle.isEmpty()) {
                    // Entries are removed while iterating, so the work is done on a copy and the
                    // caller's bundle keeps its own mappings.
                    final Bundle copy = new Bundle(bundle);
                    final Iterator<String> iterator = copy.keySet().iterator();
                    while (iterator.hasNext()) {
                        final String next = iterator.next();
                        if (next == null) {
                            final K_2 logger = scion.J;
                            g0_2.e(logger);
                            logger.G.c("Param name can't be null");
                            // Removing through the iterator is what lets entries be dropped mid
                            // loop without a ConcurrentModificationException.
                            iterator.remove();
                            continue;
                        }
                        final w1_2 utils = scion.M;
                        g0_2.b(utils);
                        // N1 returns null for a value it rejects; such an entry is logged and
                        // dropped, and a kept entry is written back with the returned value, not
                        // the raw one.
                        final Object value = utils.N1(copy.get(next), next);
                        if (value == null) {
                            final K_2 logger = scion.J;
                            g0_2.e(logger);
                            logger.J.b(scion.N.f(next), "Param value can't be null");
                            iterator.remove();
                            continue;
                        }
                        final w1_2 checkedUtils = scion.M;
                        g0_2.b(checkedUtils);
                        checkedUtils.q1(copy, next, value);
                    }
                    params = new O4.r_2(copy);
                } else {
                    // A null or empty bundle still gives an empty parameter set, so a row is
                    // written that holds no parameters.
                    params = new O4.r_2(new Bundle());
                }

                final Q converter = store.V0();
                final Y0_2 builder = Z0_2.B();
                builder.c();
                Z0_2.y(0L, (Z0_2) builder.C);
                final BaseBundle paramBundle = params.B;
                // Each surviving key becomes one child entry named by the key, with its value
                // converted by t1.
                for (final String key : paramBundle.keySet()) {
                    final b1_2 paramBuilder = c1.C();
                    paramBuilder.f(key);
                    final Object value = paramBundle.get(key);
                    G_2.i(value);
                    converter.t1(paramBuilder, value);
                    builder.e(paramBuilder);
                }
                final byte[] array = ((Z0_2) builder.a()).c();
                // The log reports the serialized byte count; for example, two small parameters
                // give a short array whose length is what is logged.
                final K_2 logger = store.r();
                logger.O.d("Saving default event parameters, appId, data size", scion.N.c(appId), array.length);
                final ContentValues contentValues = new ContentValues();
                contentValues.put("app_id", appId);
                contentValues.put("parameters", array);
                try {
                    // insertWithOnConflict returns -1 on failure, and conflict algorithm 5 is
                    // SQLiteDatabase.CONFLICT_REPLACE, so a row that conflicts is replaced;
                    // failures of both kinds are logged and never thrown.
                    if (store.b1().insertWithOnConflict("default_event_params", null, contentValues, 5) == -1L) {
                        store.r().G.b(K_2.Y0(appId), "Failed to insert default event parameters (got -1). appId");
                    }
                } catch (final SQLiteException ex) {
                    store.r().G.d("Error storing default event parameters. appId", K_2.Y0(appId), ex);
                }
            }
            break;
            // Kind 3 calls b0 first, then sends the entry and app info to j when zza() on entry.D
            // is null and to K when it is not.
            case 3: {
                //noinspection DataFlowIssue
                final zzhn service = (zzhn) third;
                service.r.b0();
                final O4.e_2 entry = (O4.e_2) first;
                //noinspection DataFlowIssue
                if (entry.D.zza() == null) {
                    service.r.j(entry, (l1_2) second);
                } else {
                    service.r.K(entry, (l1_2) second);
                }
            }
            break;
            // Kind 4 logs the event in first through f2 of the service in third; each path calls
            // f2 at least once, and the breaks below keep the final call at the end from logging
            // it again.
            case 4: {
                //noinspection DataFlowIssue
                final zzhn service = (zzhn) third;
                O4.t_2 event = (O4.t_2) first;
                final p1_2 core = service.r;
                // Campaign events that came from the install referrer are renamed so they are not counted twice.
                if ("_cmp".equals(event.B)) {
                    final O4.r_2 params = event.C;
                    if (params != null) {
                        final BaseBundle bundle = params.B;
                        if (bundle.size() != 0) {
                            // Only the two _cis values checked here trigger the rename; the new
                            // event keeps the old parameters and the D and E fields, so only its
                            // name changes to _cmpx.
                            final String string = bundle.getString("_cis");
                            if ("referrer broadcast".equals(string) || "referrer API".equals(string)) {
                                core.r().M.b(event.toString(), "Event has been filtered ");
                                event = new O4.t_2("_cmpx", event.C, event.D, event.E);
                            }
                        }
                    }
                }
                final String name = event.B;
                final Z_2 configs = core.B;
                final Q converter = core.H;
                p1_2.n(configs);
                final l1_2 appInfo = (l1_2) second;
                final String appId = appInfo.B;
                // Without an app id, or with no config or a config whose o() is 0, the event skips
                // this block and is logged unchanged at the end.
                if (!TextUtils.isEmpty(appId)) {
                    final L0_2 config = (L0_2) configs.I.get(appId);
                    if (config != null && config.o() != 0) {
                        final String configAppId = appInfo.B;
                        core.r().O.b(configAppId, "EES config found for");
                        final Z_2 engineCache = core.B;
                        p1_2.n(engineCache);
                        com.google.android.gms.internal.measurement.v_2 engine = null;
                        if (!TextUtils.isEmpty(configAppId)) {
                            engine = (com.google.android.gms.internal.measurement.v_2) engineCache.K.g(configAppId);
                        }
                        // A config with no loaded engine still logs the original event, and the
                        // break stops a second log at the end of the case.
                        if (engine == null) {
                            core.r().O.b(configAppId, "EES not loaded for");
                            service.f2(event, appInfo);
                            break;
                        }
                        boolean applied = false;
                        try {
                            p1_2.n(converter);
                            // Parameters are converted to a map and the event name is mapped
                            // through t0.c, falling back to the raw name when the mapping returns
                            // null.
                            final HashMap map = Q.n1(true, event.C.l());
                            final String mappedName = t0.c(name, t0.c, t0.a);
                            applied = engine.b(new com.google.android.gms.internal.measurement.c_2(
                                    mappedName == null ? name : mappedName, event.E, map));
                        } catch (final H_2 ex) {
                            core.r().G.d("EES error. appId, eventName", appInfo.C, name);
                        }
                        if (!applied) {
                            core.r().O.b(name, "EES was not applied to event");
                            service.f2(event, appInfo);
                            break;
                        }
                        final E8.k_2 state = engine.c;
                        // Logging is chosen by this comparison: the engine's D copy is converted
                        // and logged only when it differs from the C copy, else the original event
                        // object is logged.
                        final boolean unchanged = ((com.google.android.gms.internal.measurement.c_2) state.D)
                                .equals((com.google.android.gms.internal.measurement.c_2) state.C);
                        if (!unchanged) {
                            core.r().O.b(name, "EES edited event");
                            p1_2.n(converter);
                            service.f2(Q.d1((com.google.android.gms.internal.measurement.c_2) state.D), appInfo);
                        } else {
                            service.f2(event, appInfo);
                        }
                        // Events the engine created are logged after the main event, one f2 call
                        // each, in list order.
                        if (!((ArrayList) state.E).isEmpty()) {
                            for (final com.google.android.gms.internal.measurement.c_2 created
                                    : (ArrayList<com.google.android.gms.internal.measurement.c_2>) state.E) {
                                core.r().O.b(created.a, "EES logging created event");
                                p1_2.n(converter);
                                service.f2(Q.d1(created), appInfo);
                            }
                        }
                        break;
                    }
                }
                service.f2(event, appInfo);
            }
            break;
            // Kind 5 calls b0, then passes the event in first and the string in second to l.
            case 5: {
                //noinspection DataFlowIssue
                final zzhn service = (zzhn) third;
                service.r.b0();
                service.r.l((O4.t_2) first, (String) second);
            }
            break;
            // Kind 6 calls b0, then sends the first object's C field to y when its zza() is null,
            // or the whole object to o when it is not.
            case 6: {
                //noinspection DataFlowIssue
                final zzhn service = (zzhn) third;
                service.r.b0();
                if (((t1_2) first).zza() == null) {
                    service.r.y(((t1_2) first).C, (l1_2) second);
                } else {
                    service.r.o((t1_2) first, (l1_2) second);
                }
            }
            break;
            // Kind 7 fetches the URL in first on the worker of the fetcher in third and posts the
            // response code, headers and body, or the IOException, back through postResult.
            case 7: {
                final d0_2 worker = ((g0_2) ((M0_2) third).B).K;
                g0_2.e(worker);
                worker.g1();
                // Stays 0 when the failure comes before a response code is read, so postResult can
                // report 0 with the exception.
                int responseCode = 0;
                final byte[] array;
                HttpURLConnection httpURLConnection = null;
                Map<String, List<String>> headerFields = null;
                try {
                    final URL url = (URL) first;
                    synchronized (M_2.class) {
                    }
                    //noinspection DataFlowIssue
                    final URLConnection openConnection = url.openConnection();
                    if (!(openConnection instanceof HttpURLConnection)) {
                        throw new IOException("Failed to obtain HTTP connection");
                    }
                    httpURLConnection = (HttpURLConnection) openConnection;
                    httpURLConnection.setDefaultUseCaches(false);
                    // Connect timeout is 60000 ms and read timeout 61000 ms; caching is off and
                    // redirects are not followed, so a 3xx code comes back as the result.
                    httpURLConnection.setConnectTimeout(60000);
                    httpURLConnection.setReadTimeout(61000);
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setDoInput(true);

                    responseCode = httpURLConnection.getResponseCode();
                    headerFields = httpURLConnection.getHeaderFields();
                    array = M0_2.Y0(httpURLConnection);
                } catch (final IOException ex) {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    postResult(responseCode, ex, null, headerFields);
                    break;
                } catch (final Throwable th) {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    postResult(responseCode, null, null, headerFields);
                    throw th;
                }
                // Reached only when the try block finished, so the connection is set here and the
                // body array was read.
                httpURLConnection.disconnect();
                postResult(responseCode, null, array, headerFields);
            }
            break;
            // Kind 8 hands the app instance id to a thread waiting on the AtomicReference in
            // first; notify sits in finally, so the early return and the RemoteException path both
            // still wake it.
            case 8: {
                //noinspection DataFlowIssue
                synchronized (first) {
                    try {
                        // With analytics storage consent the id is fetched from the service and
                        // cached; without it both cached copies and the reference are cleared.
                        if (((R0_2) third).S0().f1().i(p0_2.ANALYTICS_STORAGE)) {
                            final F_2 measurementService = ((R0_2) third).E;
                            if (measurementService == null) {
                                ((R0_2) third).r().G.c("Failed to get app instance id");
                                return;
                            }
                            ((AtomicReference) first).set(measurementService.P0((l1_2) second));
                            final String appInstanceId = (String) ((AtomicReference) first).get();
                            // Only a non-null id is written to the two caches; a null from P0
                            // leaves them as they were and the reference null.
                            if (appInstanceId != null) {
                                ((R0_2) third).V0().y1(appInstanceId);
                                ((R0_2) third).S0().I.n(appInstanceId);
                            }
                            ((R0_2) third).m1();
                        } else {
                            ((R0_2) third).r().L.c("Analytics storage consent denied; will not get app instance id");
                            ((R0_2) third).V0().y1(null);
                            ((R0_2) third).S0().I.n(null);
                            ((AtomicReference) first).set(null);
                        }
                    } catch (final RemoteException ex) {
                        ((R0_2) third).r().G.b(ex, "Failed to get app instance id");
                    } finally {
                        ((AtomicReference) first).notify();
                    }
                }
            }
            break;
            // Kind 9 fetches the id as kind 8 does but delivers it to the receiver in second from
            // finally; name stays null on denied consent, a missing service or a RemoteException.
            case 9: {
                String name = null;
                //noinspection DataFlowIssue
                R0_2 r02 = (R0_2) third;
                try {
                    if ((r02).S0().f1().i(p0_2.ANALYTICS_STORAGE)) {
                        F_2 measurementService = (r02).E;
                        if (measurementService == null) {
                            (r02).r().G.c("Failed to get app instance id");
                            return;
                        }
                        //noinspection DataFlowIssue
                        name = measurementService.P0((l1_2) first);
                        if (name != null) {
                            (r02).V0().y1(name);
                            (r02).S0().I.n(name);
                        }
                        (r02).m1();
                    } else {
                        (r02).r().L.c("Analytics storage consent denied; will not get app instance id");
                        (r02).V0().y1(null);
                        (r02).S0().I.n(null);
                    }
                } catch (RemoteException e) {
                    (r02).r().G.b(e, "Failed to get app instance id");
                } finally {
                    (r02).T0().x1(name, (com.google.android.gms.internal.measurement.O_2) second);
                }
            }
            break;
            // Kind 10 sends the bundle in second with the app info in first to the service; when
            // no service is bound it only logs and nothing is sent.
            case 10: {
                R0_2 r0 = (R0_2) third;
                F_2 measurementService = r0.E;
                if (measurementService == null) {
                    r0.r().G.c("Failed to send default event parameters to service");
                } else {
                    try {
                        // k_3 declares no checked exception; this keeps the handler below legal.
                        if (false) {
                            throw (RemoteException) null;
                        }
                        //noinspection DataFlowIssue
                        measurementService.k_3((l1_2) first, (Bundle) second);
                    } catch (RemoteException e) {
                        r0.r().G.b(e, "Failed to send default event parameters to service");
                    }
                }
            }
            break;
            // Kind 11 logs that the last upload request was processed, then passes the
            // JobParameters in third to c of the service held by first.
            case 11: {
                //noinspection DataFlowIssue
                l holder = (l) first;
                K_2 logger = (K_2) second;
                logger.O.c("AppMeasurementJobService processed last upload request.");
                ((O4.b1_2) (Service) holder.C).c((JobParameters) third);
            }
            break;
            // Kind 12 runs the callable on the current thread, treats any exception as a null
            // result and always posts the result to the Handler in third, so the callback in
            // second runs on that handler's thread even after a failure.
            case 12: {
                Object obj = null;
                try {
                    obj = ((S.d_2) first).call();
                } catch (Exception ignored) {
                }
                ((Handler) third).post(new D5.b_2(27, (S.e_2) second,
                        obj));
            }
            break;
            // Kind 13 applies the insets with the view before it starts the animator in third.
            case 13: {
                //noinspection DataFlowIssue
                e0.h((View) first, (E0_2) second);
                ((ValueAnimator) third).start();
            }
            break;
            // Kind 14 runs one step of a scroll: while the scroller still moves it sets the view
            // to the scroller's current Y and reposts itself, and once the scroller stops it calls
            // C and may update the app bar.
            case 14: {
                View view;
                if ((view = (View) second) != null) {

                    //noinspection DataFlowIssue
                    W4.g_2 behavior = (W4.g_2) third;

                    OverScroller scroller = behavior.d;
                    if (scroller != null) {
                        if (scroller.computeScrollOffset()) {
                            //noinspection DataFlowIssue
                            behavior.w((CoordinatorLayout) first, view, behavior.d.getCurrY());
                            // Reposting this same runnable runs the step again on the next
                            // animation frame, looping until computeScrollOffset returns false.
                            view.postOnAnimation(this);
                        } else {
                            AppBarLayout.BaseBehavior appBarBehavior = (AppBarLayout.BaseBehavior) behavior;
                            //noinspection DataFlowIssue
                            appBarBehavior.C((CoordinatorLayout) first, (AppBarLayout) view);
                            // Only an app bar with its M flag set has f called with the value
                            // computed from the coordinator layout.
                            if (((AppBarLayout) view).M) {
                                ((AppBarLayout) view).f(((AppBarLayout) view).g(AppBarLayout.BaseBehavior.z((CoordinatorLayout) first)));
                            }
                        }
                    }
                }
            }
            break;
            // Kind 15 sends the report in first, resets the counter, then sleeps for a delay of
            // pow(b, a()) times 60000/a milliseconds, capped at 3600000 ms.
            case 15: {
                //noinspection DataFlowIssue
                final X5.b_2 sender = (X5.b_2) third;
                final R5.a_2 report = (R5.a_2) first;
                sender.b(report, (T4.j_2) second);
                ((AtomicInteger) sender.i.D).set(0);
                final double baseDelay = 60000.0 / sender.a;
                final double exponent = sender.a();
                // Example: with the a field at 10 the base delay is 6000 ms, and with b at 2 and
                // a() at 3 the delay is 8 * 6000 = 48000 ms; any larger product is cut to 3600000
                // ms.
                final double delay = Math.min(3600000.0, Math.pow(sender.b, exponent) * baseDelay);
                Object[] args = new Object[1];
                args[0] = delay / 1000.0;
                String.format(Locale.US, "%.2f", args);
                final String reportId = report.b;
                Log.isLoggable("FirebaseCrashlytics", 3);
                try {
                    // The sleep blocks the thread running this task; an interrupt ends it early
                    // without rethrowing or restoring the interrupt flag.
                    Thread.sleep((long) delay);
                } catch (final InterruptedException ex) {
                }
            }
            break;
            // Kind 16 calls a while holding the shared lock G, then reports success(null) to the
            // result in second after the lock is released.
            case 16: {
                synchronized (b7.k_2.G) {
                    b7.k_2.a((b7.k_2) third, (b7.d_2) first);
                }
                ((l9.h_2) second).success(null);
            }
            break;
            // Kind 17 passes first and second to t on the E field of the object in third.
            case 17: {
                ((e7.g_2) third).E.t((C0.j_2) first, (e7.f_2) second);
            }
            break;
            case 18: {
                // The view is held weakly, so it may have been collected by now, in which case
                // nothing is done.
                MediaView mediaView = (MediaView) ((WeakReference) first).get();
                if (mediaView != null) {
                    //noinspection DataFlowIssue
                    U3.b_2.T(mediaView,
                            (m8.f_2) second,
                            (j8.a_2) third);
                }
            }
            break;
            // Kind 19 asks the shared image loader to load the URL in third into the ImageView in
            // second, using the media view's context.
            case 19: {
                p8.f_2 imageLoader = UAirship.i().c();
                MediaView mediaView = (MediaView) first;
                Context context = mediaView.getContext();
                String url = (String) third;
                p8.g_2 request = new p8.g_2(url);
                r4.m options = new r4.m(request);
                ((p8.d_2) imageLoader).a(context, (ImageView) second, options);
            }
            break;
            // Kind 20 sends a message handled request for the message intent in second and then
            // passes the latch in third, wrapped in a listener, to the resulting task's k on a
            // fixed executor.
            case 20: {
                T4.r_2 task;
                r4.a_2 message = (r4.a_2) second;
                Intent intent = message.B;
                String stringExtra = intent.getStringExtra("google.message_id");
                // The id is read from google.message_id first and from message_id only if that is
                // absent.
                if (stringExtra == null) {
                    stringExtra = intent.getStringExtra("message_id");
                }
                if (TextUtils.isEmpty(stringExtra)) {
                    // A missing or empty id builds a task from null here and sends nothing, yet
                    // the latch listener below is still attached.
                    task = android.support.v4.media.session.e_2.r(null);
                } else {
                    Bundle bundle = new Bundle();
                    Intent intent2 = message.B;
                    stringExtra = intent2.getStringExtra("google.message_id");
                    if (stringExtra == null) {
                        stringExtra = intent2.getStringExtra("message_id");
                    }
                    bundle.putString("google.message_id", stringExtra);

                    Intent intent3 = message.B;
                    Integer productId = null;
                    // The product id is added only when the intent has it, so an absent id is not
                    // sent as the default 0.
                    if (intent3.hasExtra("google.product_id")) {
                        productId = intent3.getIntExtra("google.product_id", 0);
                    }
                    if (productId != null) {
                        bundle.putInt("google.product_id", productId);
                    }

                    bundle.putBoolean("supports_message_handled", true);
                    r4.m client = r4.m.b((Context) first);
                    int requestId;
                    synchronized (client) {
                        // Incrementing under the client's monitor gives each request its own id
                        // even when tasks run at once; the post increment means this request gets
                        // the value held before it.
                        requestId = client.a++;
                    }
                    task = client.c(new r4.l(requestId, 2, bundle, 0));
                }
                r4.i_2 executor = r4.i_2.C;
                CountDownLatch countDownLatch = (CountDownLatch) third;
                //noinspection DataFlowIssue
                task.k(executor, new I6.c_2(countDownLatch));
            }
            break;
            // Kinds 21 to 23 forward the objects in first and second to the static handlers of the
            // authentication activity held in third.
            case 21: {
                //noinspection DataFlowIssue
                DmmAuthenticationActivity.handleCall((DmmAuthenticationActivity) this.third, (l9.j_2) this.first, (l9.a_2) this.second);
            }
            break;
            case 22: {
                //noinspection DataFlowIssue
                DmmAuthenticationActivity.handleValue((DmmAuthenticationActivity) this.third, (l9.a_2) this.first, (String) this.second);
            }
            break;
            case 23: {
                //noinspection DataFlowIssue
                DmmGameAuthenticationActivity.handleCall((DmmGameAuthenticationActivity) this.third, (l9.j_2) this.first, (l9.a_2) this.second);
            }
            break;
            // The default branch runs for every kind not matched above: it reads four flags from
            // the intent, each false when absent, and enables or disables the matching constraint
            // proxy receiver.
            default: {
                final BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) third;
                try {
                    //noinspection DataFlowIssue
                    final Intent intent = (Intent) first;
                    final boolean batteryNotLow = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                    final boolean batteryCharging = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                    final boolean storageNotLow = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                    final boolean networkState = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
                    q2.o_2.a();
                    final int receiverValue = ConstraintProxyUpdateReceiver.a;
                    //noinspection DataFlowIssue
                    k_2.a((Context) second, ConstraintProxy$BatteryNotLowProxy.class, batteryNotLow);
                    k_2.a((Context) second, ConstraintProxy$BatteryChargingProxy.class, batteryCharging);
                    k_2.a((Context) second, ConstraintProxy$StorageNotLowProxy.class, storageNotLow);
                    k_2.a((Context) second, ConstraintProxy$NetworkStateProxy.class, networkState);
                } finally {
                    // Finishing in finally ends the pending broadcast even when a step throws, so
                    // it is never left open.
                    pendingResult.finish();
                }
            }
            break;
        }
    }

    /**
     * The view argument is not stored; slots are filled in first, second, third order.
     */
    public TaskRunnable(final View view, final Object first, final Object second, final Object third, final int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Takes third before first and second, unlike the other constructors, so callers must pass the
     * slots in this order.
     */
    public TaskRunnable(final Object third, final Object first, final Object second, final int kind) {
        this.kind = kind;
        this.third = third;
        this.first = first;
        this.second = second;
    }

    /**
     * The flag is not stored and serves only to tell this constructor apart from the others.
     */
    public TaskRunnable(final Object first, final Object second, final Object third, final int kind, final boolean flag) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Kind 7 layout: fetcher in third, URL in first, callback in second; appId is passed to G_2.e
     * but not kept.
     */
    public TaskRunnable(M0_2 fetcher, String appId, URL url, O3.e_2 callback) {
        this(7);
        this.third = fetcher;
        G_2.e(appId);
        this.first = url;
        this.second = callback;
    }

    /**
     * Kind 13 layout: view in first, insets in second, animator in third; the animation argument
     * is not stored.
     */
    public TaskRunnable(final View view, final i0_2 animation, final E0_2 insets, final ValueAnimator animator) {
        this(13);
        first = view;
        second = insets;
        third = animator;
    }

    /**
     * Wraps the fetch result and this task in an F2.h_2 runnable tagged 2 and hands it to the
     * fetcher's worker through d1; the body is null on any failure and the exception null on
     * success.
     */
    public void postResult(int responseCode, IOException ex, byte[] array, Map<String, List<String>> map) {
        d0_2 worker = ((M0_2) third).B();
        F2.h_2 runnable = new F2.h_2(2);
        runnable.D = this;
        runnable.C = responseCode;
        runnable.E = ex;
        runnable.F = array;
        worker.d1(runnable);
    }
}
