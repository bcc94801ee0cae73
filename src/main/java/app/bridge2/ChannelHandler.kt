/*
 * Packs many unrelated roles into one class, chosen by the constructor: each constructor sets
 * `kind` and fills the two untyped slots `primary` and `secondary`, and each method casts those
 * slots to the types its role expects. Calling a method on an instance built by a different
 * constructor fails with a ClassCastException. The roles include a file lock in the app's files
 * directory, a MediaCodec adapter, annotation and constant loading from protobuf extensions, a
 * toast method-channel handler, handling of session-description and pause responses, a
 * motion-event queue keyed by id, a dependency query on the work database, type-parameter
 * upper-bound erasure and an extractor factory. Every annotation-loading method ends in
 * `loadAnnotation`, which delegates to the `d_2` held in `secondary`.
 */
package app.bridge2

import B0.Q

import Ea.G_2
import Ea.W_2
import Ea.Z_2
import Ea.t_2
import Ea.y_2

import I9.v_2

import N0.D_2
import N0.s_2
import N0.w_2

import O4.A_2
import O4.d1_2

import P1.u0_2

import Q1.u_2

import T2.x_2

import T4.r_2

import T5.k0_2

import ab.M_2
import ab.N_2
import ab.P
import ab.X_2
import ab.Y_2

import android.app.Activity
import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.media.LoudnessCodecController
import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Messenger
import android.os.RemoteException
import android.util.LongSparseArray
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.work.impl.WorkDatabase_Impl

import com.google.android.gms.internal.measurement.B_2

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.lang.reflect.Constructor
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.Arrays
import java.util.Objects
import java.util.PriorityQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicBoolean

import la.S_2

import app.bridge2.d_2
import app.bridge2.g_2
import app.bridge2.k_2

import z5.E_2
import z5.L_2
import z5.i0_2

/**
 * The interfaces listed here are only meaningful for the `kind` whose constructor stored matching
 * objects in the slots.
 */
class ChannelHandler : Wa.e_2, m9.o_2, K0.m, T4.h_2, T2.o_2, Wa.a_2, Wa.c_2, B_2, i8.c_2, e4.b_2, m9.c_2,
    s9.m {
    /**
     * Role tag fixed by the constructor. `getData` and `i0` branch on it: 18 is the value set by
     * the form-event constructor.
     */
    @JvmField val kind: Int
    /**
     * Untyped slot whose content depends on `kind`. For example, it holds the codec for kind 5,
     * the sparse event array for kind 15 and the channel for kind 21.
     */
    @JvmField var primary: Any? = null
    /**
     * Second untyped slot, set alongside `primary`. Several roles replace it at run time: the
     * toast handler stores the current Toast here, and `clear` nulls it.
     */
    @JvmField var secondary: Any? = null

    companion object {
        @JvmField var instance: ChannelHandler? = null
        @JvmField var pendingRegistrar: o9.a_2? = null

        // Takes an exclusive lock on a file in the app's files directory; null when it can't be taken.
        @JvmStatic
        fun tryAcquireLock(context: Context): ChannelHandler? {
            // These are declared outside the try so the failure path below can release whatever
            // was already obtained.
            var channel: FileChannel? = null
            var lock: FileLock? = null
            try {
                val file = File(context.filesDir, "generatefid.lock")
                // Opening in "rw" mode creates the file when it does not exist yet.
                channel = RandomAccessFile(file, "rw").channel
                // `lock()` blocks until the exclusive lock is granted. It throws
                // OverlappingFileLockException when this process already holds an overlapping lock
                // on the same file.
                lock = channel.lock()
                // Ownership passes to the returned kind-21 instance, with the channel in `primary`
                // and the lock in `secondary`. `releaseLock` later undoes both.
                return ChannelHandler(21, channel, lock)
            } catch (e: IOException) {
            } catch (e: Error) {
            } catch (e: OverlappingFileLockException) {
            }
            // This point is reached only after an exception. Cleanup runs lock first and then
            // channel, and swallows IOException so the caller simply gets null.
            if (lock != null) {
                try {
                    lock.release()
                } catch (e: IOException) {
                }
            }
            if (channel != null) {
                try {
                    channel.close()
                } catch (e: IOException) {
                }
            }
            return null
        }
    }

    /**
     * Leaves both slots null; only methods that do not read the slots are usable on such an
     * instance.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Validates the kind string and the proto type: y_2 passes, G_2 passes only for ordinals 1 to
     * 3, and anything else throws. The annotations themselves come from `v_2.B`, not from `proto`,
     * so the proto only decides whether an exception is thrown.
     */
    override fun A(container: Q1.z_2?, proto: Ka.m, callableKind: Int): List<ma.c_2> {
        T3.b_2.q(callableKind, "kind")
        if (proto !is y_2) {
            if (proto !is G_2) {
                throw IllegalStateException("Unknown message: $proto")
            }
            val ordinal = y.e_2.d(callableKind)
            // The check uses the ordinal from `y.e_2.d`, while the message below names the raw
            // `callableKind` value (1 to 4), or "null" for other values.
            if (ordinal != 1 && ordinal != 2 && ordinal != 3) {
                throw IllegalStateException(
                    "Unsupported callable kind with property proto for receiver annotations: " +
                        when (callableKind) {
                            1 -> "FUNCTION"
                            2 -> "PROPERTY"
                            3 -> "PROPERTY_GETTER"
                            4 -> "PROPERTY_SETTER"
                            else -> "null"
                        }
                )
            }
        }
        val annotations = v_2.B as Iterable<Ea.g_2>
        val result = ArrayList<ma.c_2>(I9.o_2.W(annotations))
        for (annotation in annotations) {
            // `container!!` throws NullPointerException when container is null, but only when
            // there is at least one annotation to load.
            result.add(loadAnnotation(annotation, container!!.b as Ga.f_2))
        }
        return result
    }

    /**
     * Encodes `message` with the codec reached through `secondary`, then hands the resulting
     * buffer to the sender in `primary`. `E` and `success` reach this method on another instance.
     */
    override fun B(message: Any?) {
        val buffer = (((secondary as d_2).D_3 as g_2).D as m9.m).a(message)
        (primary as e9.g_2).a(buffer)
    }

    /**
     * A null result resolves at once with null. Otherwise it calls `R5.n_2.b` first, then runs
     * `m.w` on the executor from `primary`, then `r.d`, and finally resolves with null.
     */
    override fun C(result: Any?): r_2 {
        if ((result as Y5.a_2?) == null) {
            return android.support.v4.media.session.e_2.r(null)
        }
        val handler = (secondary as G7.r_2).b as d_2
        R5.n_2.b(handler.D_3 as R5.n_2)
        (handler.D_3 as R5.n_2).m.w(null, primary as ExecutorService)
        (handler.D_3 as R5.n_2).r.d(null)
        return android.support.v4.media.session.e_2.r(null)
    }

    override fun D(container: Q1.z_2, property: t_2): List<ma.c_2> {
        // Reads the property's annotation list from extension `h` of the protocol in `primary`. A
        // missing list falls back to `v_2.B`.
        val stored = property.i((primary as Xa.a_2).h) as List<*>?
        val annotations = (stored ?: v_2.B) as Iterable<Ea.g_2>
        val result = ArrayList<ma.c_2>(I9.o_2.W(annotations))
        for (annotation in annotations) {
            result.add(loadAnnotation(annotation, container.b as Ga.f_2))
        }
        return result
    }

    /**
     * Error counterpart of `success`: the exception is converted by `d7.f_2.G` and the reply is
     * sent through the handler held in `secondary`.
     */
    override fun E(e: Exception?) {
        val reply = d7.f_2.G(e)
        (secondary as ChannelHandler).B(reply)
    }

    override fun F() {
        val buffer = primary as x_2
        // The assignment happens under the buffer's own monitor, so `D` matches the size of `B` as
        // it was at that moment.
        synchronized(buffer) {
            buffer.D = buffer.B.size
        }
    }

    /**
     * Synchronized on this instance. It triggers `e(0L)` only when the listener set shared with
     * the kind-4 constructor is non-empty.
     */
    @Synchronized
    fun startIfNotEmpty() {
        if (!(primary as LinkedHashSet<*>).isEmpty()) {
            (secondary as I6.q_2).e(0L)
        }
    }

    /**
     * Drops both slot references. Any method that casts a slot without a null check fails after
     * this call.
     */
    fun clear() {
        primary = null
        secondary = null
    }

    /**
     * Walks children from `fromIndex` toward `toIndex`, with `toIndex` excluded and a step of +1
     * or -1. For example, 0 to 3 visits 0, 1, 2, and 3 to -1 visits 3, 2, 1, 0. Equal indices
     * visit nothing and return null. A child matching `preferredFlags` is returned at once.
     * Otherwise the result is the last child matching `acceptableFlags`. A flags value of 0 skips
     * that test.
     */
    fun findViewInBounds(fromIndex: Int, toIndex: Int, preferredFlags: Int, acceptableFlags: Int): View? {
        val callback = primary as u0_2
        val parentStart = callback.u()
        val parentEnd = callback.e()
        val step = if (toIndex > fromIndex) 1 else -1
        var acceptable: View? = null
        var index = fromIndex
        while (index != toIndex) {
            val child = callback.t(index)
            val childStart = callback.j(child)
            val childEnd = callback.v(child)
            // One shared A1.a_2 object from `secondary` is rewritten for every child, and
            // `isViewInBounds` writes the same fields. Each check therefore depends only on the
            // four bounds set just before it.
            val boundFlags = secondary as A1.a_2
            boundFlags.b = parentStart
            boundFlags.c = parentEnd
            boundFlags.d = childStart
            boundFlags.e = childEnd
            if (preferredFlags != 0) {
                boundFlags.a_3 = preferredFlags
                if (boundFlags.a()) {
                    return child
                }
            }
            if (acceptableFlags != 0) {
                boundFlags.a_3 = acceptableFlags
                if (boundFlags.a()) {
                    // Later matches overwrite earlier ones, so the acceptable child farthest along
                    // the scan wins.
                    acceptable = child
                }
            }
            index += step
        }
        return acceptable
    }

    /**
     * Prefers the replacement computed by `a.a_2.K` from `attributes.f`. When that is absent or
     * yields null, it returns the lazy value built by the kind-14 constructor.
     */
    fun getDefaultType(attributes: za.a_2): X_2 {
        val defaultType = attributes.f
        if (defaultType != null) {
            val replaced = a.a_2.K(defaultType)
            if (replaced != null) {
                return replaced
            }
        }
        return (primary as H9.l).value as cb.i_2
    }

    fun getDependentWorkIds(id: String?): ArrayList<String?> {
        // The single placeholder is bound below: `l(1)` binds SQL NULL and `g(1, id)` binds the
        // string.
        val statement = Q1.x_2.e(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?")
        if (id == null) {
            statement.l(1)
        } else {
            statement.g(1, id)
        }
        val database: u_2 = primary as WorkDatabase_Impl
        // Called on the database before the query runs.
        database.b()
        val cursor = F4.h_2.A(database, statement, false)
        try {
            // Each row yields one entry. A NULL column becomes a null element instead of being
            // skipped.
            val result = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
            return result
        } finally {
            cursor.close()
            statement.f()
        }
    }

    /**
     * Memoized lookup keyed by the pair (type parameter, attributes) in the storage created by the
     * kind-14 constructor. A repeated key returns the stored result instead of computing it again.
     */
    fun getErasedUpperBound(typeParameter: S_2, typeAttr: za.a_2): ab.v_2 {
        val key = M_2(typeParameter, typeAttr)
        return (secondary as Za.e_2).a(key) as ab.v_2
    }

    /**
     * Resolves the extension constructor through the loader in `primary`, under the
     * AtomicBoolean's monitor. ClassNotFoundException sets the flag, so every later call returns
     * null without retrying. Any other loading failure is wrapped in RuntimeException.
     */
    fun createExtractor(vararg args: Any?): Z0.n_2? {
        val failed = secondary as AtomicBoolean
        val constructor: Constructor<*>? = synchronized(failed) {
            if (!(secondary as AtomicBoolean).get()) {
                try {
                    (primary as R6.g_2).b()
                } catch (e: ClassNotFoundException) {
                    (secondary as AtomicBoolean).set(true)
                    null
                } catch (e: Exception) {
                    throw RuntimeException("Error instantiating extension", e)
                }
            } else {
                null
            }
        }
        if (constructor == null) {
            return null
        }
        try {
            // Each call builds a new instance with the caller's arguments. A constructor failure
            // is wrapped in IllegalStateException, not swallowed.
            return constructor.newInstance(*args) as Z0.n_2
        } catch (e: Exception) {
            throw IllegalStateException("Unexpected error creating extractor", e)
        }
    }

    /**
     * Uses the same bound setup as `findViewInBounds` for a single view, but tests a fixed flag
     * mask instead of caller-supplied flags.
     */
    fun isViewInBounds(view: View?): Boolean {
        val callback = primary as u0_2
        val parentStart = callback.u()
        val parentEnd = callback.e()
        val childStart = callback.j(view)
        val childEnd = callback.v(view)
        val boundFlags = secondary as A1.a_2
        boundFlags.b = parentStart
        boundFlags.c = parentEnd
        boundFlags.d = childStart
        boundFlags.e = childEnd
        boundFlags.a_3 = 24579
        return boundFlags.a()
    }

    /**
     * Every annotation-loading method funnels here. The `d_2` in `secondary` is created by the
     * kind-12 constructor from the module and resolver.
     */
    fun loadAnnotation(proto: Ea.g_2, nameResolver: Ga.f_2): ma.c_2 {
        return (secondary as d_2).g(proto, nameResolver)
    }

    fun onDescribeResponse(response: d_2) {
        // `D_2.c` is the timing used when the response has no "range" attribute.
        var timing = D_2.c
        val range = (response.D_3 as N0.G_2).a.get("range") as String?
        val client = secondary as N0.n_2
        if (range != null) {
            try {
                timing = D_2.a(range)
            } catch (e: u0.B_2) {
                client.B.Q("SDP format error.", e)
                return
            }
        }
        val uri = client.I
        // Capacity check for the track array allocated next.
        z5.t_2.d(4, "initialCapacity")
        var tracks = arrayOfNulls<Any>(4)
        var index = 0
        var size = 0
        while (true) {
            val mediaList: i0_2 = (response.D_3 as N0.G_2).b
            if (index >= mediaList.E) {
                break
            }
            val media = mediaList.get(index) as N0.c_2
            val encoding: String = a.a_2.X(media.j.b)
            // Only the exact encoding strings listed are turned into tracks. Media with any other
            // encoding is skipped without a report.
            when (encoding) {
                "MPEG4-GENERIC", "L8", "AC3", "AMR", "L16", "VP8", "VP9", "H264", "H265", "OPUS", "PCMA",
                "PCMU", "MP4A-LATM", "AMR-WB", "MP4V-ES", "H263-1998", "H263-2000" -> {
                    val track = w_2(response.C as N0.o_2, media, uri)
                    val length = tracks.size
                    val newSize = size + 1
                    // `E_2.f` yields a capacity of at least `newSize`, and the array is copied
                    // only when that exceeds the current length. For example, the fifth track
                    // arrives with length 4 and newSize 5, so the array grows before index 4 is
                    // written.
                    val capacity = E_2.f(length, newSize)
                    if (capacity > tracks.size) {
                        tracks = Arrays.copyOf(tracks, capacity)
                    }
                    tracks[size] = track
                    size = newSize
                }
                else -> {}
            }
            index++
        }
        // Only the first `size` entries become the track list, so unused array slots are not
        // included.
        val playableTracks: i0_2 = L_2.l(tracks, size)
        val empty = playableTracks.isEmpty()
        val listener = client.B
        // With no supported media the listener gets "No playable track." and nothing below runs.
        if (empty) {
            listener.Q("No playable track.", null)
            return
        }
        var trackIndex = 0
        var period: s_2
        while (true) {
            val count = playableTracks.E
            // `period` is read before the exit test, so it is always assigned when the loop ends
            // and can be used below.
            period = listener.C as s_2
            if (trackIndex >= count) {
                break
            }
            val track = playableTracks.get(trackIndex) as w_2
            // Each track gets a load record holding its index in the playable list. The record is
            // added to `period.F` and its loading is started on `period.D`.
            val loadInfo = N0.r_2(period, track, trackIndex, period.I)
            period.F.add(loadInfo)
            val dataSource = loadInfo.a.b
            loadInfo.b.f(dataSource, period.D, 0)
            trackIndex++
        }
        val timelineListener = period.H
        val rangeStart = timing.a
        val rangeEnd = timing.b
        // Duration is derived from the parsed range end minus the range start.
        val duration = x0.u_2.J(rangeEnd - rangeStart)
        val source = timelineListener.B as N0.v_2
        source.M = duration
        // -9223372036854775807L marks an unset time
        source.N = !(rangeEnd == -9223372036854775807L)
        source.O = rangeEnd == -9223372036854775807L
        source.P = false
        source.w()
        // Set only on this success path; both early returns leave `Q` untouched.
        client.Q = true
    }

    fun onPauseResponse() {
        val client = secondary as N0.n_2
        // Checks that the client is in state 2 before moving it to state 1.
        x0.k_2.g(client.P == 2)
        client.P = 1
        client.S = false
        val pendingPosition = client.T
        // A pending position is applied only when one was recorded. The sentinel checked here
        // means there is none.
        if (pendingPosition != -9223372036854775807L) {
            client.h(x0.u_2.V(pendingPosition))
        }
    }

    /**
     * `secondary` is a priority queue of ids (smallest first), and `primary` maps ids to events.
     * Ids lower than `event.a` are dropped together with their events. For example, with queue [3,
     * 5, 9] and id 5, entry 3 is discarded, 5 is polled, events[5] is returned and removed, and
     * [9] remains. With id 4, only 3 is dropped and the result is whatever events holds for 4,
     * possibly null.
     */
    fun popEvent(event: c9.B_2): MotionEvent? {
        var queue: PriorityQueue<*>
        var events: LongSparseArray<*>
        var id: Long
        while (true) {
            queue = secondary as PriorityQueue<*>
            val empty = queue.isEmpty()
            events = primary as LongSparseArray<*>
            id = event.a
            if (empty || (queue.peek() as Long) >= id) {
                break
            }
            events.remove(queue.poll() as Long)
        }
        // The id is polled only when it is actually at the head, so an id that was never queued
        // leaves the queue unchanged.
        if (!queue.isEmpty() && (queue.peek() as Long) == id) {
            queue.poll()
        }
        val motionEvent = events.get(id) as MotionEvent?
        events.remove(id)
        return motionEvent
    }

    /**
     * Counterpart of `tryAcquireLock` for kind 21: releases the lock in `secondary`, closes the
     * channel in `primary` and swallows IOException.
     */
    fun releaseLock() {
        try {
            (secondary as FileLock).release()
            (primary as FileChannel).close()
        } catch (e: IOException) {
        }
    }

    /**
     * Examines only the first element of `upperBounds`; an empty list gives an empty result. For a
     * class type, each type argument is kept only when it exists, is not excluded and resolves
     * through the substitutor. Otherwise it is replaced by a projection built from the parameter.
     * For a type parameter, it yields the default type when the parameter is excluded, or else
     * recurses into that parameter's own bounds.
     */
    fun eraseUpperBounds(substitutor: ab.S_2, upperBounds: List<*>, attributes: za.a_2): J9.l<ab.v_2> {
        val result = J9.l<ab.v_2>()
        val iterator = upperBounds.iterator()
        if (iterator.hasNext()) {
            val upperBound = iterator.next() as ab.v_2
            val descriptor = upperBound.G0().p()
            if (descriptor is la.e_2) {
                val excluded = attributes.e
                val unwrapped = upperBound.J0()
                val erased: X_2
                // A flexible type is handled by rewriting its lower bound `C` and upper bound `D`
                // independently, then recombining them with `ab.c_2.f`.
                if (unwrapped is ab.p_2) {
                    var lowerBound = unwrapped.C
                    // Types whose constructor has no parameters, or no descriptor, are kept
                    // unchanged.
                    if (!lowerBound.G0().r().isEmpty() && lowerBound.G0().p() != null) {
                        val parameters: List<*> = lowerBound.G0().r()
                        val arguments = ArrayList<N_2>(I9.o_2.W(parameters))
                        for (parameter in parameters as Iterable<S_2>) {
                            val typeArguments = upperBound.E()
                            // The argument is picked by the parameter's index among the bound's
                            // type arguments. A null result falls back to the parameter
                            // projection.
                            val argument = I9.m.o0(parameter.Y(), typeArguments) as N_2?
                            val isExcluded = excluded != null && excluded.contains(parameter)
                            val projection: N_2 =
                                if (argument != null && !isExcluded && substitutor.f().d(argument.b()) != null) {
                                    argument
                                } else {
                                    ab.E_2(parameter)
                                }
                            arguments.add(projection)
                        }
                        lowerBound = ab.c_2.r(lowerBound, arguments, null, 2)
                    }
                    var upperFlexible = unwrapped.D
                    if (!upperFlexible.G0().r().isEmpty() && upperFlexible.G0().p() != null) {
                        val parameters: List<*> = upperFlexible.G0().r()
                        val arguments = ArrayList<N_2>(I9.o_2.W(parameters))
                        for (parameter in parameters as Iterable<S_2>) {
                            val typeArguments = upperBound.E()
                            val argument = I9.m.o0(parameter.Y(), typeArguments) as N_2?
                            val isExcluded = excluded != null && excluded.contains(parameter)
                            val projection: N_2 =
                                if (argument != null && !isExcluded && substitutor.f().d(argument.b()) != null) {
                                    argument
                                } else {
                                    ab.E_2(parameter)
                                }
                            arguments.add(projection)
                        }
                        upperFlexible = ab.c_2.r(upperFlexible, arguments, null, 2)
                    }
                    erased = ab.c_2.f(lowerBound, upperFlexible)
                } else {
                    // Anything that is neither flexible nor simple throws Q.
                    if (unwrapped !is ab.z_2) {
                        throw Q()
                    }
                    val simple = unwrapped
                    if (!simple.G0().r().isEmpty() && simple.G0().p() != null) {
                        val parameters: List<*> = simple.G0().r()
                        val arguments = ArrayList<N_2>(I9.o_2.W(parameters))
                        for (parameter in parameters as Iterable<S_2>) {
                            val typeArguments = upperBound.E()
                            val argument = I9.m.o0(parameter.Y(), typeArguments) as N_2?
                            val isExcluded = excluded != null && excluded.contains(parameter)
                            val projection: N_2 =
                                if (argument != null && !isExcluded && substitutor.f().d(argument.b()) != null) {
                                    argument
                                } else {
                                    ab.E_2(parameter)
                                }
                            arguments.add(projection)
                        }
                        erased = ab.c_2.r(simple, arguments, null, 2)
                    } else {
                        erased = simple
                    }
                }
                // The erased type is combined with the original unwrapped type, and the result is
                // substituted in OUT variance before being added.
                result.add(substitutor.g(ab.c_2.i(erased, unwrapped), Y_2.OUT_VARIANCE))
            } else if (descriptor is S_2) {
                val excluded = attributes.e
                if (excluded != null && excluded.contains(descriptor)) {
                    result.add(getDefaultType(attributes))
                } else {
                    val bounds: List<*> = descriptor.upperBounds
                    // Appends everything the nested call returns for the parameter's own upper
                    // bounds.
                    result.addAll(eraseUpperBounds(substitutor, bounds, attributes))
                }
            }
        }
        return D4.a_2.o(result)
    }

    override fun a(params: Bundle?) {
        (primary as MediaCodec).setParameters(params)
    }

    /**
     * Queues an encrypted sample at offset 0, using the platform crypto info held in
     * `cryptoInfo.i`.
     */
    override fun b(index: Int, cryptoInfo: A0.c_2, presentationTimeUs: Long, flags: Int) {
        val info = cryptoInfo.i
        (primary as MediaCodec).queueSecureInputBuffer(index, 0, info, presentationTimeUs, flags)
    }

    override fun c(index: Int, size: Int, presentationTimeUs: Long, flags: Int) {
        (primary as MediaCodec).queueInputBuffer(index, 0, size, presentationTimeUs, flags)
    }

    /**
     * Polls with a zero timeout, so it never blocks. It returns a buffer index or another codec
     * status code.
     */
    override fun d(info: MediaCodec.BufferInfo): Int {
        var index: Int
        // -3 reports changed output buffers and is skipped
        do {
            index = (primary as MediaCodec).dequeueOutputBuffer(info, 0L)
        } while (index == -3)
        return index
    }

    override fun e(proto: Ea.Q, nameResolver: Ga.f_2): ArrayList<ma.c_2> {
        // Class-level annotations come from extension `k`. A missing list falls back to `v_2.B`.
        val stored = proto.i((primary as Xa.a_2).k) as List<*>?
        val annotations = (stored ?: v_2.B) as Iterable<Ea.g_2>
        val result = ArrayList<ma.c_2>(I9.o_2.W(annotations))
        for (annotation in annotations) {
            result.add(loadAnnotation(annotation, nameResolver))
        }
        return result
    }

    override fun flush() {
        (primary as MediaCodec).flush()
    }

    override fun g(index: Int) {
        (primary as MediaCodec).releaseOutputBuffer(index, false)
    }

    /**
     * Builds a new object on every call, with two fresh clocks and the store obtained from the
     * provider in `primary` at call time.
     */
    override fun get(): Any {
        val wallClock = O4.B_2(26)
        val uptimeClock = A_2(26)
        val config = j4.a_2.f
        val store = (primary as d4.e_2).get()
        return j4.g_2(wallClock, uptimeClock, config, store as j4.i_2, secondary as G9.a_2?)
    }

    /**
     * Kind 18 holds a form-display event; every other kind is treated as the pager event built by
     * the kind-19 constructor.
     */
    override fun getData(): s8.f_2? {
        return when (kind) {
            18 -> secondary as i8.d_2?
            else -> secondary as i8.j_2?
        }
    }

    override fun h(container: Wa.t_2): ArrayList<ma.c_2> {
        val extension = (primary as Xa.a_2).c
        val stored = container.e.i(extension) as List<*>?
        val annotations = (stored ?: v_2.B) as Iterable<Ea.g_2>
        val result = ArrayList<ma.c_2>(I9.o_2.W(annotations))
        for (annotation in annotations) {
            result.add(loadAnnotation(annotation, container.b as Ga.f_2))
        }
        return result
    }

    override fun i(proto: W_2, nameResolver: Ga.f_2): ArrayList<ma.c_2> {
        val stored = proto.i((primary as Xa.a_2).l) as List<*>?
        val annotations = (stored ?: v_2.B) as Iterable<Ea.g_2>
        val result = ArrayList<ma.c_2>(I9.o_2.W(annotations))
        for (annotation in annotations) {
            result.add(loadAnnotation(annotation, nameResolver))
        }
        return result
    }

    override fun i0(): h7.p_2? {
        return when (kind) {
            18 -> primary as h7.p_2?
            else -> primary as h7.p_2?
        }
    }

    override fun j(mode: Int) {
        (primary as MediaCodec).setVideoScalingMode(mode)
    }

    /**
     * Applies the stored name and the given data to the target, then returns the same target so
     * calls can be chained.
     */
    override fun j0(data: com.google.android.gms.internal.measurement.n_2?): r6.r_2 {
        val name = secondary as String?
        val target = primary as r6.r_2
        target.z(name, data)
        return target
    }

    /**
     * Does nothing unless an error is recorded on the object in `secondary`. When there is one, a
     * non-null bitmap goes back to the pool before the error is rethrown, so `pool` must be
     * non-null in that case.
     */
    override fun k(pool: N2.a_2?, bitmap: Bitmap?) {
        val error = (secondary as g3.e_2).C
        if (error != null) {
            if (bitmap != null) {
                pool!!.f(bitmap)
            }
            throw error
        }
    }

    /**
     * Chooses the extension by proto type: Ea.l uses `b`, y_2 uses `d`, and G_2 uses `e`, `f` or
     * `g` for ordinals 1, 2 and 3. Any other ordinal or proto type throws.
     */
    override fun l(container: Q1.z_2?, proto: Ka.m, callableKind: Int): List<ma.c_2> {
        T3.b_2.q(callableKind, "kind")
        val protocol: Va.a_2 = primary as Xa.a_2
        val stored: List<*>?
        if (proto is Ea.l) {
            stored = proto.i(protocol.b) as List<*>?
        } else if (proto is y_2) {
            stored = proto.i(protocol.d) as List<*>?
        } else {
            if (proto !is G_2) {
                throw IllegalStateException("Unknown message: $proto")
            }
            val ordinal = y.e_2.d(callableKind)
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        throw IllegalStateException("Unsupported callable kind with property proto")
                    }
                    stored = proto.i(protocol.g) as List<*>?
                } else {
                    stored = proto.i(protocol.f) as List<*>?
                }
            } else {
                stored = proto.i(protocol.e) as List<*>?
            }
        }
        val annotations = (stored ?: v_2.B) as Iterable<Ea.g_2>
        val result = ArrayList<ma.c_2>(I9.o_2.W(annotations))
        for (annotation in annotations) {
            result.add(loadAnnotation(annotation, container!!.b as Ga.f_2))
        }
        return result
    }

    /**
     * Returns null for every input.
     */
    override fun m(container: Q1.z_2?, proto: G_2, expectedType: ab.v_2?): Any? {
        return null
    }

    override fun n(
        container: Q1.z_2?,
        callableProto: Ka.m,
        callableKind: Int,
        parameterIndex: Int,
        parameter: Z_2?,
    ): List<ma.c_2> {
        T3.b_2.q(callableKind, "kind")
        // `parameter!!` throws NullPointerException before anything else when no parameter proto
        // is supplied.
        val stored = parameter!!.i((primary as Xa.a_2).j) as List<*>?
        val annotations = (stored ?: v_2.B) as Iterable<Ea.g_2>
        val result = ArrayList<ma.c_2>(I9.o_2.W(annotations))
        for (annotation in annotations) {
            result.add(loadAnnotation(annotation, container!!.b as Ga.f_2))
        }
        return result
    }

    override fun o(): MediaFormat {
        return (primary as MediaCodec).outputFormat
    }

    /**
     * Handles "showToast" and "cancel"; every other method name gets `notImplemented`. Both
     * handled methods report success(true), even when no toast was stored.
     */
    override fun onMethodCall(call: m9.n_2, result: m9.p_2?) {
        val method = call.a
        val isShowToast = method == "showToast"
        var view: View? = null
        if (isShowToast) {
            // A missing argument becomes the string "null" through toString, which then falls to
            // the default gravity and short duration below.
            val message = call.a<Any?>("msg").toString()
            val length = call.a<Any?>("length").toString()
            val gravityName = call.a<Any?>("gravity").toString()
            val background: Number? = call.a("bgcolor")
            val textColor: Number? = call.a("textcolor")
            val fontSize: Number? = call.a("fontSize")
            val fontAsset: String? = call.a("fontAsset")
            val gravity: Int
            // The names map to Android Gravity values: "top" is TOP (48), "center" is CENTER (17),
            // and anything else is BOTTOM (80).
            if (gravityName == "top") {
                gravity = 48
            } else if (gravityName == "center") {
                gravity = 17
            } else {
                gravity = 80
            }
            // "long" selects Toast.LENGTH_LONG (1); any other value selects LENGTH_SHORT (0).
            val duration = if (length == "long") 1 else 0
            val context = primary as Context
            // A background color switches to a custom inflated layout whose drawable is tinted
            // with SRC_IN. Without a color, the standard text toast is used.
            if (background != null) {
                val inflater = context.getSystemService("layout_inflater") as LayoutInflater
                val layout = inflater.inflate(2131427470, null)
                val textView = layout.findViewById<View>(2131231268) as TextView
                textView.text = message
                val drawable: Drawable = context.getDrawable(2131165332)!!
                drawable.setColorFilter(background.toInt(), PorterDuff.Mode.SRC_IN)
                textView.background = drawable
                if (fontSize != null) {
                    textView.textSize = fontSize.toFloat()
                }
                if (textColor != null) {
                    textView.setTextColor(textColor.toInt())
                }
                val toast = Toast(context)
                // The toast is kept in `secondary` so the gravity step, the show step and a later
                // "cancel" can reach it. A new showToast replaces the previous reference.
                secondary = toast
                toast.duration = duration
                if (fontAsset != null) {
                    val assets: AssetManager = context.assets
                    // The font file name is mapped through the lookup held by `k_2.C().C` before
                    // it is loaded from the assets.
                    val lookupKey: String = (k_2.C().C as g9.d_2).b(fontAsset)
                    textView.typeface = Typeface.createFromAsset(assets, lookupKey)
                }
                val shown = secondary as Toast?
                if (shown != null) {
                    shown.setView(layout)
                }
            } else {
                Objects.toString(background)
                Objects.toString(textColor)
                Objects.toString(fontSize)
                val toast = Toast.makeText(context, message, duration)
                secondary = toast
                // Styling of the default toast view is applied only below API level 30. There,
                // `view!!` requires `makeText` to have produced a view.
                if (Build.VERSION.SDK_INT < 30) {
                    if (toast != null) {
                        view = toast.view
                    }
                    val messageView = view!!.findViewById<View>(android.R.id.message)
                    val textView = messageView as TextView
                    if (fontSize != null) {
                        textView.textSize = fontSize.toFloat()
                    }
                    if (textColor != null) {
                        textView.setTextColor(textColor.toInt())
                    }
                    if (fontAsset != null) {
                        val assets: AssetManager = context.assets
                        val lookupKey: String = (k_2.C().C as g9.d_2).b(fontAsset)
                        textView.typeface = Typeface.createFromAsset(assets, lookupKey)
                    }
                }
            }
            try {
                // Center uses a y offset of 0; top and bottom both use 100. Any exception from
                // setGravity is ignored.
                if (gravity != 17) {
                    if (gravity != 48) {
                        val toast = secondary as Toast?
                        if (toast != null) {
                            toast.setGravity(gravity, 0, 100)
                        }
                    } else {
                        val toast = secondary as Toast?
                        if (toast != null) {
                            toast.setGravity(gravity, 0, 100)
                        }
                    }
                } else {
                    val toast = secondary as Toast?
                    if (toast != null) {
                        toast.setGravity(gravity, 0, 0)
                    }
                }
            } catch (e: Exception) {
            }
            // Inside an Activity the show step is posted to the UI thread, so success may be
            // reported before the toast appears.
            if (context is Activity) {
                context.runOnUiThread(A7.e_2(this, 6))
            } else {
                val toast = secondary as Toast?
                if (toast != null) {
                    toast.show()
                }
            }
            if (Build.VERSION.SDK_INT >= 30) {
                val toast = secondary as Toast?
                if (toast != null) {
                    toast.addCallback(F9.b_2(this))
                }
            }
            (result as l9.h_2).success(true)
            return
        }
        if (method == "cancel") {
            // Clears the stored toast only when one exists.
            val toast = secondary as Toast?
            if (toast != null) {
                toast.cancel()
                secondary = null
            }
            (result as l9.h_2).success(true)
            return
        }
        (result as l9.h_2).notImplemented()
    }

    /**
     * Looks up the class for `classId` through the finder in `primary`. It returns null when no
     * class is found and otherwise deserializes it with the deserializer in `secondary`.
     */
    override fun p(classId: Ja.b_2): Wa.d_2? {
        val deserializer = secondary as Ca.e_2
        deserializer.c().c
        val version = Ia.f_2.g
        val kotlinClass: qa.b_2? = k0_2.s(primary as g2.a_2, classId, version)
        if (kotlinClass == null) {
            return null
        }
        ra.c_2.a(kotlinClass.a).equals(classId)
        return deserializer.f(kotlinClass)
    }

    override fun q() {
        (primary as MediaCodec).detachOutputSurface()
    }

    override fun r(index: Int): ByteBuffer? {
        return (primary as MediaCodec).getInputBuffer(index)
    }

    /**
     * On API levels 30 to 32 the codec is stopped before release. If stop throws, the loudness
     * helper's `P` and `release` still run before the error is rethrown. `P` runs only on API 35
     * or later with a helper present, which matches the registration done in the kind-5
     * constructor.
     */
    override fun release() {
        val loudnessHelper = secondary as E8.k_2?
        val codec = primary as MediaCodec
        val sdkInt: Int
        try {
            sdkInt = x0.u_2.a_3
            if (sdkInt >= 30 && sdkInt < 33) {
                codec.stop()
            }
        } catch (e: Throwable) {
            if (x0.u_2.a_3 >= 35 && loudnessHelper != null) {
                loudnessHelper.P(codec)
            }
            codec.release()
            throw e
        }
        if (sdkInt >= 35 && loudnessHelper != null) {
            loudnessHelper.P(codec)
        }
        codec.release()
    }

    /**
     * Like `A`, it reads annotations from `v_2.B` rather than from `proto`.
     */
    override fun s(container: Q1.z_2?, proto: G_2): List<ma.c_2> {
        val annotations = v_2.B as Iterable<Ea.g_2>
        val result = ArrayList<ma.c_2>(I9.o_2.W(annotations))
        for (annotation in annotations) {
            result.add(loadAnnotation(annotation, container!!.b as Ga.f_2))
        }
        return result
    }

    /**
     * Inserts null at index 0 of the list in `primary`, then sends that list through the handler
     * in `secondary`. The list is changed in place, so each call adds one more leading null.
     */
    override fun success(result: Any?) {
        val reply = primary as ArrayList<Any?>
        reply.add(0, null)
        (secondary as ChannelHandler).B(reply)
    }

    override fun t(surface: Surface) {
        (primary as MediaCodec).setOutputSurface(surface)
    }

    /**
     * Reads the constant value stored under extension `i`, returning null when there is none.
     * Otherwise it converts the value toward `expectedType` using the `d_2` in `secondary`.
     */
    override fun u(container: Q1.z_2?, proto: G_2, expectedType: ab.v_2?): Any? {
        val value = d7.f_2.r(proto, (primary as Xa.a_2).i) as Ea.d_2?
        if (value == null) {
            return null
        }
        return (secondary as d_2).z(expectedType, value, container!!.b as Ga.f_2)
    }

    /**
     * Same as `s`: `proto` is not read, and `container!!` is dereferenced only when there are
     * annotations.
     */
    override fun v(container: Q1.z_2?, proto: G_2): List<ma.c_2> {
        val annotations = v_2.B as Iterable<Ea.g_2>
        val result = ArrayList<ma.c_2>(I9.o_2.W(annotations))
        for (annotation in annotations) {
            result.add(loadAnnotation(annotation, container!!.b as Ga.f_2))
        }
        return result
    }

    override fun w(index: Int): ByteBuffer? {
        return (primary as MediaCodec).getOutputBuffer(index)
    }

    /**
     * Releases the buffer for rendering at the given timestamp, instead of dropping it as `g`
     * does.
     */
    override fun x(index: Int, renderTimeNs: Long) {
        (primary as MediaCodec).releaseOutputBuffer(index, renderTimeNs)
    }

    override fun y(listener: X0.d_2?, handler: Handler?) {
        // The caller's listener is wrapped together with this instance before it is installed on
        // the codec with the given handler.
        val frameListener = K0.b_2(this, listener, 1)
        (primary as MediaCodec).setOnFrameRenderedListener(frameListener, handler)
    }

    /**
     * Zero timeout: returns immediately with an index or a status code.
     */
    override fun z(): Int {
        return (primary as MediaCodec).dequeueInputBuffer(0L)
    }

    /**
     * General constructor: the arguments go straight into the slots in the order given.
     */
    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Stores the two arguments crossed, with `primary` going to `secondary` and the reverse. The
     * boolean only selects this overload and is never read.
     */
    constructor(kind: Int, primary: Any?, secondary: Any?, swap: Boolean) {
        this.kind = kind
        this.secondary = primary
        this.primary = secondary
    }

    constructor(session: d1_2?) {
        kind = 8
        secondary = session
    }

    /**
     * Kind 28 stores a fixed API name in `secondary`; `options` is not stored.
     */
    constructor(client: Q4.b_2?, options: r7.k_2?) {
        kind = 28
        secondary = "ClientTelemetry.API"
        primary = client
    }

    /**
     * Kind 25 keeps exactly one slot non-null: a Messenger in `primary` for
     * "android.os.IMessenger", or an r4.h_2 wrapper in `secondary` for the compat descriptor. Any
     * other descriptor throws RemoteException.
     */
    @Throws(RemoteException::class)
    constructor(binder: IBinder) {
        kind = 25
        val descriptor = binder.interfaceDescriptor
        if (Objects.equals(descriptor, "android.os.IMessenger")) {
            primary = Messenger(binder)
            secondary = null
        } else {
            if (!Objects.equals(descriptor, "com.google.android.gms.iid.IMessengerCompat")) {
                "Invalid interface descriptor: " + descriptor.toString()
                throw RemoteException()
            }
            secondary = r4.h_2(binder)
            primary = null
        }
    }

    /**
     * Kind 19: `primary` holds the pager-completed event type and `secondary` holds an event built
     * from the info's four fields.
     */
    constructor(info: u7.o_2) {
        kind = 19
        val identifier: String = info.a
        val pageId: String = info.c
        val pageIndex = info.b
        val pageCount = info.d
        val event = i8.j_2(identifier, pageId, pageIndex, pageCount)
        primary = h7.p_2.IN_APP_PAGER_COMPLETED
        secondary = event
    }

    /**
     * Kind 12: `primary` holds the extension protocol read by every annotation method, and
     * `secondary` holds the loader used by `loadAnnotation` and `u`.
     */
    constructor(module: la.z_2, resolver: d7.r_2?, protocol: Xa.a_2) {
        kind = 12
        primary = protocol
        secondary = d_2(module, resolver)
    }

    /**
     * Kind 18: `primary` holds the form-display event type and `secondary` holds the event from
     * the form's identifier and two optional strings.
     */
    constructor(form: d7.r_2) {
        kind = 18
        val identifier: String = form.C as String
        val formType = form.E as String?
        val event = i8.d_2(identifier, formType, form.D as String?)
        primary = h7.p_2.IN_APP_FORM_DISPLAY
        secondary = event
    }

    /**
     * Kind 14: both slots capture `this` in deferred computations, the lazy default type for
     * `getDefaultType` and the memoized function for `getErasedUpperBound`. They are evaluated
     * only after construction.
     */
    constructor(options: za.e_2?) {
        kind = 14
        val storage = Za.l("Type parameter upper bound erasure results")
        val defaultTypeInit = La.f_2(this, 11)
        primary = H9.l(defaultTypeInit)
        secondary = storage.b(Ba.b_2(this, 12))
    }

    constructor(client: o9.b_2?, channel: com.bumptech.glide.g_2) {
        kind = 24
        primary = client
        secondary = channel
        // Registers a handler bound to this instance on the channel before the constructor
        // returns.
        channel.C = l9.a_2(this, 9)
    }

    constructor(database: WorkDatabase_Impl?) {
        kind = 0
        primary = database
        // Kind 0: the database is stored in `primary` for `getDependentWorkIds`, and a helper
        // built from the same database goes in `secondary`.
        secondary = J7.e_2(database, 5)
    }

    constructor(messenger: e9.b_2?) {
        kind = 22
        val handler = com.bumptech.glide.g_2(this, 27)
        // Kind 22 keeps the channel in `primary`, leaves `secondary` null and registers the
        // handler on the channel immediately.
        val channel = m9.q_2(messenger, "flutter/platform_views_2", m9.x_2.a, null)
        primary = channel
        channel.b(handler)
    }

    constructor(context: Context, settings: x0.m?) {
        kind = 7
        // The application context is stored, not the given context.
        primary = context.applicationContext
        secondary = settings
    }

    constructor() {
        kind = 15
        // Kind 15 sets up the structures `popEvent` reads: events by id in `primary`, pending ids
        // in `secondary`.
        primary = LongSparseArray<MotionEvent>()
        secondary = PriorityQueue<Long>()
    }

    constructor(
        app: E5.g_2?,
        idProvider: l6.d_2?,
        fetcher: I6.j_2?,
        cache: I6.d_2?,
        context: Context?,
        name: String?,
        settings: I6.m?,
        executor: ScheduledExecutorService?,
    ) {
        kind = 4
        // The same set object is stored in `primary` and passed to the I6.q_2 instance, so
        // `startIfNotEmpty` sees listeners that the other object adds.
        val listeners = LinkedHashSet<Any?>()
        primary = listeners
        secondary = I6.q_2(app, idProvider, fetcher, cache, context, name, listeners, settings, executor)
    }

    constructor(codec: MediaCodec, loudnessHelper: E8.k_2?) {
        kind = 5
        primary = codec
        secondary = loudnessHelper
        // On API 35 or later with a helper present, the codec is registered when there is no
        // controller or the controller accepts it. The check then requires that the codec was not
        // already in the helper's set.
        if (x0.u_2.a_3 >= 35 && loudnessHelper != null) {
            val controller = loudnessHelper.E as LoudnessCodecController?
            if (controller == null || controller.addMediaCodec(codec)) {
                x0.k_2.g((loudnessHelper.C as HashSet<Any?>).add(codec))
            }
        }
    }

    constructor(callback: u0_2?) {
        kind = 9
        primary = callback
        val boundFlags = A1.a_2()
        // Flags start at 0; both bound checks set their own mask before testing.
        boundFlags.a_3 = 0
        secondary = boundFlags
    }

    constructor(client: N0.n_2?) {
        kind = 6
        secondary = client
        primary = x0.u_2.m(null)
    }

    constructor(loader: R6.g_2?) {
        kind = 13
        primary = loader
        // Starts false, meaning the extension constructor has not yet been found missing.
        secondary = AtomicBoolean(false)
    }
}
