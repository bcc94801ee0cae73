/*
 * Bundles many unrelated roles into one class: each constructor sets kind and fills the untyped
 * slots first, second and third with that role's collaborators. Most methods cast the slots to the
 * types their role expects without looking at kind, so calling a method on a holder built for
 * another role fails with a cast or null error. The roles include a SharedPreferences store that
 * prefixes doubles and lists, a builder for Firebase message notifications, login result
 * callbacks, image header and bitmap decoding, an HTTP exchange that records connection failures,
 * reflective instance creation, a lazily computed value and a device-info method handler. Several
 * roles keep a lock object in second that guards a mutable value in third.
 */
package app.push.bridge

import analytics.EventChannel
import analytics.EventLogger
import analytics.EventReceiver
import android.app.Activity
import android.app.ActivityManager
import android.app.KeyguardManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.Choreographer
import androidx.core.graphics.drawable.IconCompat
import audio.AudioCapabilitiesTracker
import audio.RoutingChangeListener
import automation.PreparedActionsData
import automation.PreparedMessageData
import automation.PreparedSchedule
import app.automation.triggers.RouteFinder
import automation.ScheduleExecuteResult
import automation.ScheduleMessages
import backend.BackendRegistry
import bitmap.BitmapTranscoder
import buffers.BufferInputStream
import buffers.ByteBuffers
import calls.ActionCall
import channel.CallHandler
import channel.CallResult
import channel.MethodInvocation
import channels.FallbackChannels
import checks.Checks
import client.ClientInfo
import clock.ClockSource
import clock.TickSource
import codec.ListEncoder
import com.bumptech.glide.load.ImageHeaderParser
import com.galratix.android.lib.auth.listener.TokenEventCancelReason
import com.galratix.android.lib.auth.listener.TokenEventListener
import com.galratix.android.lib.auth.model.HttpError
import com.galratix.app.store.R
import com.galratix.games.flutter.android.plugin.auth.app.ResumeLoginActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.urbanairship.UALog
import com.urbanairship.automation.limits.storage.FrequencyLimitDatabase_Impl
import combine.CombinedStateFlow
import config.RuntimeConfig
import connection.CallTransmitter
import core.CoreDispatchers
import core.PreferenceStore
import decode.BufferImageReader
import decode.DrawableTranscoder
import descriptors.Classifier
import display.IntervalCoordinator
import eventlog.EventReport
import eventlog.LogMessages
import events.EventData
import events.EventSource
import events.EventWrapper
import exchange.StreamCodec
import flows.PairedFlow
import frame.FrameDispatcher
import frames.FrameTick
import gif.AnimatedDrawable
import helpers.Helpers
import http.HttpCall
import http.ResponseBuilder
import http2.ShutdownError
import http2.StreamResetError
import inject.Provider
import io.flutter.view.FlutterCallbackInformation
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectStreamClass
import java.lang.reflect.Type
import java.net.MalformedURLException
import java.net.URL
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.Locale
import java.util.Objects
import java.util.WeakHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.locks.ReentrantLock
import kotlin.Throws
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import layout.LayoutAdapter
import load.HeaderParser
import load.LoadOptions
import lock.LockCombiner
import lock.LockState
import login.ResumeLoginHelper
import mapping.InfoMapping
import messages.MessageExecutor
import messaging.ConfigProvider
import messaging.ImageFetch
import messaging.NotificationSupport
import monitor.AppStateMonitor
import notification.NotificationBuilder
import notification.PictureStyle
import notification.TextStyle
import org.json.JSONException
import payload.MessageParams
import persistence.EventStore
import persistence.StoreConfig
import pool.BitmapStore
import pool.ByteArrayStore
import prefs.PreferenceCodec
import prefs.PreferencesApi
import prefs.PreferencesOptions
import prefs.StringListResult
import prefs.StringListType
import reply.ReplyHolder
import reply.ReplyResult
import res.PathEntry
import res.ResourceHandle
import res.ResourceSource
import resource.ConfigKeys
import resource.PooledBitmap
import responses.ResponseSender
import results.ActionResult
import results.ResultCallback
import runnables.TaskRunnable
import runner.ActionRunner
import state.CombinedValue
import store.StoreProvider
import support.EventSink
import support.InputStreamAllocator
import support.InstanceAllocator
import support.MessageFormats
import support.StreamClassAllocator
import support.UnsafeBackedAllocator
import support.UnsupportedAllocator
import tasks.TaskSource
import time.Sleeper
import time.SystemTime
import timing.Stopwatch
import tracking.Tracker
import tracking.TrackerMessages
import transcode.TranscoderSet
import upload.Uploader
import usage.MeteredUsage
import util.EnumOrdinals
import windowinfo.LayoutInfo

/**
 * Holder with three general slots whose meaning depends on [kind].
 */
class TaggedHolder :
    TokenEventListener,
    MessageFormats.Listener,
    EventReceiver,
    EventLogger,
    ConfigKeys,
    CallHandler,
    BufferImageReader,
    Provider,
    ResultCallback,
    PreferencesApi {

    /**
     * Role tag set by the constructor. Only toString branches on it (value 17); every other method
     * assumes the slots already hold the types it casts to.
     */
    @JvmField
    var kind: Int = 0

    /**
     * First collaborator slot. Its type depends on the role: for example the preference store for
     * the display-interval role, the allocator for the reflective role, or the ResumeLoginActivity
     * for the login role.
     */
    @JvmField
    var first: Any? = null

    /**
     * Second slot. In the lazy-value, event-wait and layout roles it holds the lock object (a bare
     * Any or a ReentrantLock) that guards reads and writes of third.
     */
    @JvmField
    var second: Any? = null

    /**
     * Third slot, and the only one that methods reassign after construction: logEvent installs and
     * clears a latch, getValue stores its cached result, and finish clears the callback after one
     * use.
     */
    @JvmField
    var third: Any? = null

    /**
     * Leaves all three slots null, so any method that casts a slot to a non-null type throws until
     * the public fields are assigned.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Stores the slots as given without checking them, so the caller must pair kind and slot types
     * with the methods it will call. The preference, URL-building and image-header methods read
     * slots filled this way.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Display-interval role (kind 20). The store goes in first, the tracker derived from the
     * monitor goes in second, and an IntervalCoordinator wired up here goes in third.
     */
    constructor(dataStore: PreferenceStore, monitor: AppStateMonitor) {
        kind = 20
        val stateTracker = com.bumptech.glide.g_2(monitor)
        // The stored interval is read as seconds, and a missing key gives 0. For example, a stored
        // 30 becomes a 30-second Duration.
        val interval = dataStore.getLong("UAInAppMessageManagerDisplayInterval", 0L).toDuration(DurationUnit.SECONDS)
        val sleeper = Sleeper.DEFAULT
        val dispatcher = CoreDispatchers.shared
        val coordinator = IntervalCoordinator()
        coordinator.sleeper = sleeper
        // The SupervisorJob keeps one failed child coroutine from cancelling the coordinator's
        // other coroutines in this scope.
        coordinator.scope = CoroutineScope(dispatcher + SupervisorJob())
        // Starts unlocked. The same flow object is exposed as lockState and also handed, together
        // with the monitor's state flow, to both combinations below that build readyState.
        val lockState = MutableStateFlow(LockState.UNLOCKED)
        coordinator.lockState = lockState
        val combiner = LockCombiner.INSTANCE
        val appState = monitor.state
        val pairedFlow = PairedFlow(9, lockState, appState)
        val combinedValue = CombinedValue(lockState, appState, combiner, 3)
        coordinator.readyState = CombinedStateFlow(pairedFlow, combinedValue)
        coordinator.displayInterval = interval
        first = dataStore
        second = stateTracker
        third = coordinator
    }

    /**
     * Timing role (kind 15). finish stops the stopwatch, maps its elapsed value through
     * InfoMapping, hands the result to the callback and then clears the callback.
     */
    constructor(source: EventSource, stopwatch: Stopwatch, callback: (EventReport) -> Any?) {
        kind = 15
        first = source
        second = stopwatch
        third = callback
    }

    /**
     * Keeps the config in first, the EventChannel looked up from the config's session in second,
     * and the default SystemTime in third.
     */
    constructor(runtimeConfig: RuntimeConfig) {
        kind = 10
        val channel: EventChannel = Helpers.channelFor(runtimeConfig.session)
        val time = SystemTime.DEFAULT
        first = runtimeConfig
        second = channel
        third = time
    }

    /**
     * HTTP exchange role (kind 6). readResponseHeaders, trackFailure and bodyComplete read the
     * transmitter from first, the route finder from second and the stream codec from third.
     */
    constructor(transmitter: CallTransmitter, call: HttpCall, finder: RouteFinder, codec: StreamCodec) {
        kind = 6
        first = transmitter
        second = finder
        third = codec
    }

    /**
     * Tracking role (kind 19). third is a coroutine scope on a new serial dispatcher, and its
     * SupervisorJob stops one failing job from cancelling its siblings. record uses the Tracker in
     * first.
     */
    constructor(tracker: Tracker, meteredUsage: MeteredUsage) {
        kind = 19
        val dispatcher = CoreDispatchers.newSerial()
        first = tracker
        second = meteredUsage
        third = CoroutineScope(dispatcher + SupervisorJob())
    }

    /**
     * Event-wait role (kind 9). second is a private monitor object that logEvent locks, and third
     * stays null until logEvent installs a latch.
     */
    constructor(sink: EventSink) {
        kind = 9
        val unit = TimeUnit.MILLISECONDS
        second = Any()
        first = sink
    }

    /**
     * Frequency-limit storage role (kind 0). first is the database, and second and third are two
     * insert statements built with variants 0 and 1.
     */
    constructor(database: FrequencyLimitDatabase_Impl) {
        kind = 0
        first = database
        second = InsertStatement(database, 0)
        third = InsertStatement(database, 1)
        DeleteStatement(database, 0)
        DeleteStatement(database, 1)
    }

    /**
     * Notification role (kind 24). showNotification reads the executor from first, the messaging
     * service from second and the message params from third.
     */
    constructor(service: FirebaseMessagingService, params: MessageParams, executor: ExecutorService) {
        kind = 24
        first = executor
        second = service
        third = params
    }

    /**
     * The third slot holds the enclosing holder passed as outer, or null when there is none.
     */
    constructor(classifierDescriptor: Classifier, arguments: List<*>, outer: TaggedHolder?) {
        kind = 21
        first = classifierDescriptor
        second = arguments
        third = outer
    }

    /**
     * Lazy-value role (kind 1). first is the initializer, second a private lock object, and third
     * the cached result that getValue fills in.
     */
    constructor(initializer: () -> Any?) {
        kind = 1
        first = initializer
        second = Any()
    }

    /**
     * Frame role (kind 18). Choreographer.getInstance returns the calling thread's Choreographer
     * and needs that thread to have a Looper. third is a FrameTick bound to this holder.
     */
    constructor(dispatcher: FrameDispatcher) {
        kind = 18
        kind = 18
        first = dispatcher
        second = Choreographer.getInstance()
        third = FrameTick(this)
    }

    /**
     * Reflective allocator role (kind 8). Tries three reflective ways of creating instances in
     * order and keeps the first one that resolves; if all three fail it uses UnsupportedAllocator.
     * create later reads the class from second and the Type from third.
     */
    constructor(rawType: Class<*>, type: Type) {
        kind = 8
        second = rawType
        third = type
        var allocator: InstanceAllocator
        try {
            // Reads the Unsafe singleton through its private static field. get(null) works because
            // the field is static.
            val unsafeClass = Class.forName("sun.misc.Unsafe")
            val declaredField = unsafeClass.getDeclaredField("theUnsafe")
            declaredField.isAccessible = true
            val unsafe = declaredField.get(null)
            val method = unsafeClass.getMethod("allocateInstance", Class::class.java)
            allocator = UnsafeBackedAllocator(method, unsafe)
        } catch (e: Exception) {
            // Reached on any failure in the Unsafe route, such as a missing class or denied
            // access. This route goes through ObjectStreamClass instead.
            try {
                val declaredMethod =
                    ObjectStreamClass::class.java.getDeclaredMethod("getConstructorId", Class::class.java)
                declaredMethod.isAccessible = true
                // Gets the constructor id for Any (java.lang.Object) and keeps it with the
                // newInstance method inside the allocator for later calls.
                val constructorId = declaredMethod.invoke(null, Any::class.java) as Int
                val newInstanceMethod = ObjectStreamClass::class.java.getDeclaredMethod(
                    "newInstance",
                    Class::class.java,
                    Int::class.javaPrimitiveType
                )
                newInstanceMethod.isAccessible = true
                allocator = StreamClassAllocator(constructorId, newInstanceMethod)
            } catch (e2: Exception) {
                try {
                    // Third route, through ObjectInputStream.newInstance. It is tried only when
                    // both the Unsafe and ObjectStreamClass lookups threw.
                    val declaredMethod = ObjectInputStream::class.java.getDeclaredMethod(
                        "newInstance",
                        Class::class.java,
                        Class::class.java
                    )
                    declaredMethod.isAccessible = true
                    allocator = InputStreamAllocator(declaredMethod)
                } catch (e3: Exception) {
                    // Used when none of the three reflective lookups succeeded.
                    allocator = UnsupportedAllocator()
                }
            }
        }
        // The fallback chain only decides first. second and third were set before it so that
        // create can name the type in its error.
        first = allocator
    }

    /**
     * Action-result role (kind 23). onResult reads the action name from first, the sink from
     * second and the callback id from third.
     */
    constructor(sender: ResponseSender, actionName: String, sink: EventSink, callbackId: String) {
        kind = 23
        first = actionName
        second = sink
        third = callbackId
    }

    /**
     * The WeakHashMap in third maps each Activity to its last LayoutInfo and lets an entry drop
     * once its Activity is no longer strongly reachable. The ReentrantLock in second guards it.
     */
    constructor(holder: ReplyHolder) {
        kind = 22
        first = holder
        second = ReentrantLock()
        third = WeakHashMap<Activity, LayoutInfo>()
    }

    /**
     * Stores the resource source in first, the transcoder set in second and the path entry in
     * third.
     */
    constructor(pathEntry: PathEntry, transcoders: TranscoderSet, source: ResourceSource) {
        kind = 7
        third = pathEntry
        second = transcoders
        first = source
    }

    /**
     * Login role (kind 4). The three login callbacks read the activity from first, the Context
     * used for message strings from second and the helper from third.
     */
    constructor(helper: ResumeLoginHelper, activity: ResumeLoginActivity, context: Context) {
        kind = 4
        third = helper
        first = activity
        second = context
    }

    /**
     * Registers the RoutingChangeListener in third on the track, with callbacks delivered on the
     * calling thread's Looper. myLooper()!! throws when the thread has no Looper.
     */
    constructor(track: AudioTrack, tracker: AudioCapabilitiesTracker) {
        kind = 2
        first = track
        second = tracker
        third = RoutingChangeListener(this)
        val handler = Handler(Looper.myLooper()!!)
        track.addOnRoutingChangedListener(third as RoutingChangeListener, handler)
    }

    /**
     * Shows the resume-logout message and then finishes the activity, passing true, the same flag
     * onCompleteLogin passes after it has shown that message.
     */
    override fun onFailedLogin(httpError: HttpError) {
        val message: String =
            (this.second as Context).getString(R.string.message_logout_resume)
        val resumeLoginActivity = this.first as ResumeLoginActivity
        val helper = this.third as ResumeLoginHelper
        helper.showMessage(resumeLoginActivity, message)
        helper.finish(resumeLoginActivity, true)
    }

    /**
     * A cancelled login is handled exactly like a failed one: the same message is shown and finish
     * gets true.
     */
    override fun onCancelLogin(tokenEventCancelReason: TokenEventCancelReason) {
        val message: String =
            (this.second as Context).getString(R.string.message_logout_resume)
        val resumeLoginActivity = this.first as ResumeLoginActivity
        val helper = this.third as ResumeLoginHelper
        helper.showMessage(resumeLoginActivity, message)
        helper.finish(resumeLoginActivity, true)
    }

    /**
     * Compares the id stored under extraUserId in the activity's preferences with the auth SDK's
     * current user id. Only a mismatch shows the message before finishing.
     */
    override fun onCompleteLogin(userId: String?) {
        val resumeLoginActivity = this.first as ResumeLoginActivity
        val helper = this.third as ResumeLoginHelper
        val dmmAuthSDK = helper.authSdk
        // With no SDK the current id is empty. Example: a missing extraUserId reads as "" and
        // matches "", so there is no message. A stored "42" against a current id "7" shows the
        // message and finishes with true.
        val updateUserId = if (dmmAuthSDK != null) dmmAuthSDK.userId else ""
        var showMessage = false
        // A different stored user means the earlier session was logged out
        if (resumeLoginActivity.getSharedPreferences("DmmAuthLibrary", 0)
                .getString("extraUserId", "") != updateUserId
        ) {
            helper.showMessage(
                resumeLoginActivity,
                (this.second as Context).getString(R.string.message_logout_resume)
            )
            showMessage = true
        }
        helper.finish(resumeLoginActivity, showMessage)
    }

    override fun onStartPublishToken() {
    }

    /**
     * Allocates an instance of the class in second through the allocator chosen at construction.
     * Any failure is rethrown as a RuntimeException that names the Type in third and keeps the
     * original exception as its cause.
     */
    override fun create(): Any? {
        try {
            return (this.first as InstanceAllocator).newInstance(
                this.second as Class<*>?
            )
        } catch (e: Exception) {
            throw RuntimeException(
                "Unable to invoke no-args constructor for " + (third as Type?) + ". " + "Registering an InstanceCreator with Gson for this type may fix this problem.",
                e
            )
        }
    }

    /**
     * Returns null for a missing key, for any other prefix, or when decoding yields null.
     * Otherwise it returns only the String elements of the decoded list. Example: a decoded ["a",
     * 1, "b"] returns ["a", "b"].
     */
    override fun getStringList(str: String, options: PreferencesOptions): ArrayList<*>? {
        val isPlatformList: Boolean
        val sharedPreferences: SharedPreferences = preferences(options)
        if (sharedPreferences.contains(str)) {
            // getString throws ClassCastException if the key holds a non-string value, so this
            // method must only be called on keys written as strings.
            val string = sharedPreferences.getString(str, "")!!
            // The stored string must start with the prefix that setStringList writes but not with
            // that prefix followed by "!". getStringListResult reports the "!" form as
            // JSON_ENCODED, and it is not decoded here.
            isPlatformList = if (string.startsWith("VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu")) {
                !string.startsWith("VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu!")
            } else {
                false
            }
            if (isPlatformList) {
                val decoded = PreferenceCodec.decode(
                    sharedPreferences.getString(str, ""),
                    third as ListEncoder?
                ) as List<*>?
                if (decoded != null) {
                    val arrayList = ArrayList<Any?>()
                    for (item in decoded) {
                        if (item is String) {
                            arrayList.add(item)
                        }
                    }
                    return arrayList
                }
            }
        }
        return null
    }

    /**
     * Keeps only entries that PreferenceCodec.isAllowed accepts against the optional allow-list (a
     * null list becomes a null set). Each value is decoded with the ListEncoder in third, and null
     * values are skipped.
     */
    override fun getAll(list: List<*>?, options: PreferencesOptions): Map<*, *> {
        val all = preferences(options).all
        val hashMap = HashMap<Any?, Any?>()
        for (entry in all.entries) {
            if (PreferenceCodec.isAllowed(
                    entry.key,
                    entry.value,
                    list?.toSet()
                )
            ) {
                val value = entry.value
                if (value != null) {
                    val key = entry.key
                    hashMap[key] = PreferenceCodec.decode(value, third as ListEncoder?) as Any
                }
            }
        }
        return hashMap
    }

    /**
     * Wraps the buffer returned by ByteBuffers.rewound for the ByteBuffer in first in a
     * BufferInputStream, then lets BitmapFactory decode it with the caller's options.
     */
    override fun decodeBitmap(options: BitmapFactory.Options): Bitmap? {
        val container = ByteBuffers.rewound(
            this.first as ByteBuffer?
        )
        val bitmap = BitmapFactory.decodeStream(
            BufferInputStream(
                container
            ), null, options
        )
        return bitmap
    }

    /**
     * Stores the double as text after a fixed prefix rather than as a float. For example, 1.5
     * becomes the prefix followed by "1.5", which getDouble later passes to
     * PreferenceCodec.decode.
     */
    override fun setDouble(str: String, value: Double, options: PreferencesOptions) {
        val edit: SharedPreferences.Editor = preferences(options).edit()
        val sb = StringBuilder()
        sb.append("VGhpcyBpcyB0aGUgcHJlZml4IGZvciBEb3VibGUu")
        sb.append(value)
        val edit2: SharedPreferences.Editor = edit.putString(str, sb.toString())
        edit2.apply()
    }

    /**
     * Returns null for a missing key. getLong throws ClassCastException when the key holds an Int,
     * so that case reads the Int and widens it; for example, a stored Int 7 returns 7L.
     */
    override fun getLong(str: String, options: PreferencesOptions): Long? {
        val sharedPreferences: SharedPreferences = preferences(options)
        if (!sharedPreferences.contains(str)) {
            return null
        }
        val value: Long
        try {
            value = sharedPreferences.getLong(str, 0)
        } catch (e: ClassCastException) {
            return sharedPreferences.getInt(str, 0).toLong()
        }
        return value
    }

    /**
     * Writes the prefix without "!" followed by the ListEncoder's output, which is the form
     * getStringList decodes and getStringListResult reports as PLATFORM_ENCODED.
     */
    @Throws(IOException::class)
    override fun setStringList(str: String, list: List<*>, options: PreferencesOptions) {
        val encoded = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu" + (third as ListEncoder).encode(
            list
        )
        val edit2: SharedPreferences.Editor = preferences(options).edit().putString(str, encoded)
        edit2.apply()
    }

    /**
     * Builds a new Uploader on every call from the current values of the three providers plus
     * clock and tick sources created with argument 26. Nothing is cached, and null provider
     * results are passed through.
     */
    override fun get(): Any {
        val clockSource = ClockSource(26)
        val tickSource = TickSource(26)
        val backends = (this.first as ActionRunner).get() as BackendRegistry?
        val eventStore = (this.second as StoreProvider).get() as EventStore?
        val storeConfig = (this.third as ConfigProvider).get() as StoreConfig?
        return Uploader(
            clockSource,
            tickSource,
            backends,
            eventStore,
            storeConfig
        )
    }

    override fun setString(str: String, str2: String, options: PreferencesOptions) {
        val edit: SharedPreferences.Editor = preferences(options).edit()
        val edit2: SharedPreferences.Editor = edit.putString(str, str2)
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later read in this process sees the new value right away.
        edit2.apply()
    }

    /**
     * Filters keys with the same isAllowed rule as getAll and clear but does not decode values.
     * The key order follows the iteration of the map that getAll returns.
     */
    override fun getKeys(list: List<*>?, options: PreferencesOptions): List<*> {
        val all = preferences(options).all
        val linkedHashMap = LinkedHashMap<Any?, Any?>()
        for (entry in all.entries) {
            if (PreferenceCodec.isAllowed(
                    entry.key,
                    entry.value,
                    list?.toSet()
                )
            ) {
                linkedHashMap[entry.key] = entry.value
            }
        }
        return linkedHashMap.keys.toList()
    }

    /**
     * Writes str2 as is, with no prefix added, unlike setDouble and setStringList, which prepend
     * their prefixes here.
     */
    override fun setEncodedString(str: String, str2: String, options: PreferencesOptions) {
        val edit: SharedPreferences.Editor = preferences(options).edit()
        val edit2: SharedPreferences.Editor = edit.putString(str, str2)
        edit2.apply()
    }

    override fun stopGrowingBuffers() {}
    override fun setBool(str: String, value: Boolean, options: PreferencesOptions) {
        val edit: SharedPreferences.Editor = preferences(options).edit()
        val edit2: SharedPreferences.Editor = edit.putBoolean(str, value)
        edit2.apply()
    }

    /**
     * Returns null for a missing key. The default true is reached only if the key is removed
     * between the contains check and the read.
     */
    override fun getBool(str: String, options: PreferencesOptions): Boolean? {
        val sharedPreferences: SharedPreferences = preferences(options)
        if (sharedPreferences.contains(str)) {
            return sharedPreferences.getBoolean(str, true)
        }
        return null
    }

    /**
     * Chooses by drawable class. A BitmapDrawable's bitmap is wrapped as a PooledBitmap for the
     * bitmap transcoder in second, an AnimatedDrawable goes whole to the drawable transcoder in
     * third, and anything else yields null.
     */
    override fun transcode(
        resource: ResourceHandle,
        options: LoadOptions
    ): ResourceHandle? {
        val drawable: Drawable = resource.get() as Drawable
        return if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            // A BitmapDrawable whose bitmap is null passes null, not a PooledBitmap, to the bitmap
            // transcoder.
            val pooledBitmap = if (bitmap != null) PooledBitmap(
                this.first as BitmapStore?,
                bitmap
            ) else null
            (this.second as BitmapTranscoder).transcode(
                pooledBitmap,
                options
            )
        } else if (drawable is AnimatedDrawable) {
            (this.third as DrawableTranscoder).transcode(
                resource,
                options
            )
        } else {
            null
        }
    }

    /**
     * Null marks a missing key, so a stored empty string can be told apart from an absent one.
     */
    override fun getString(str: String, options: PreferencesOptions): String? {
        val sharedPreferences: SharedPreferences = preferences(options)
        return if (sharedPreferences.contains(str)) {
            sharedPreferences.getString(str, "")
        } else {
            null
        }
    }

    /**
     * Asks each parser in second in list order and returns the first result other than -1. It
     * returns -1 when the buffer is null or no parser knows the orientation. Example: parsers
     * answering -1 then 6 give 6, and any later parser is not asked.
     */
    @Throws(IOException::class)
    override fun imageOrientation(): Int {
        val container = ByteBuffers.rewound(
            this.first as ByteBuffer?
        )
        val arrayPool = this.third as ByteArrayStore?
        val result = -1
        if (container != null) {
            for (parser in this.second as ArrayList<HeaderParser>) {
                try {
                    // The finally block resets the buffer position to 0 after each parser, even
                    // one that throws, so the next parser starts reading from the beginning.
                    val orientation = parser.orientation(container, arrayPool)
                    if (orientation != -1) {
                        return orientation
                    }
                } finally {
                    (container as Buffer).position(0)
                }
            }
        }
        return result
    }

    /**
     * Decodes the prefixed string that setDouble writes. The key must hold a value that decodes to
     * a Double, because the result is cast to Double; a missing key returns null.
     */
    override fun getDouble(str: String, options: PreferencesOptions): Double? {
        val sharedPreferences: SharedPreferences = preferences(options)
        return if (sharedPreferences.contains(str)) {
            PreferenceCodec.decode(
                sharedPreferences.getString(str, ""),
                third as ListEncoder?
            ) as Double
        } else {
            null
        }
    }

    /**
     * Collects the matching keys first and then removes them all in one editor commit. Only keys
     * that pass isAllowed against the optional list are removed.
     */
    override fun clear(list: List<*>?, options: PreferencesOptions) {
        val sharedPreferences: SharedPreferences = preferences(options)
        val edit: SharedPreferences.Editor = sharedPreferences.edit()
        val all = sharedPreferences.all
        val keys = ArrayList<String>()
        for (key in all.keys) {
            if (PreferenceCodec.isAllowed(key, all[key], list?.toSet())) {
                keys.add(key)
            }
        }
        val it = keys.iterator()
        while (it.hasNext()) {
            edit.remove(it.next())
        }
        edit.apply()
    }

    /**
     * Classifies the stored string without decoding it. The prefix plus "!" returns the whole
     * string as JSON_ENCODED, the bare prefix returns PLATFORM_ENCODED with no value, and anything
     * else returns UNEXPECTED_STRING.
     */
    override fun getStringListResult(str: String, options: PreferencesOptions): StringListResult? {
        val sharedPreferences: SharedPreferences = preferences(options)
        if (!sharedPreferences.contains(str)) {
            return null
        }
        val string = sharedPreferences.getString(str, "")!!
        // The "!" check must come first, because strings of that form also start with the bare
        // prefix and would otherwise be classed as PLATFORM_ENCODED.
        return if (string.startsWith("VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu!")) {
            StringListResult(
                string,
                StringListType.JSON_ENCODED
            )
        } else if (string.startsWith("VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu")) {
            StringListResult(
                null,
                StringListType.PLATFORM_ENCODED
            )
        } else {
            StringListResult(null, StringListType.UNEXPECTED_STRING)
        }
    }

    /**
     * Takes its result from com.bumptech.glide.c_2.r, given the parser list in second and the
     * rewound buffer from first. The buffer position is not reset here afterwards.
     */
    @Throws(IOException::class)
    override fun imageType(): ImageHeaderParser.ImageType {
        val container = ByteBuffers.rewound(
            this.first as ByteBuffer?
        )
        return com.bumptech.glide.c_2.r(
            this.second as ArrayList<*>?,
            container
        )
    }

    /**
     * getLong reads this value back and also accepts keys stored as Int.
     */
    override fun setLong(str: String, value: Long, options: PreferencesOptions) {
        val edit: SharedPreferences.Editor = preferences(options).edit()
        val edit2: SharedPreferences.Editor = edit.putLong(str, value)
        edit2.apply()
    }

    /**
     * Logs the event and then blocks the caller for up to 500 ms waiting for onEvent to see an
     * "_ae" event. Locking the object in second means only one latch is pending at a time.
     */
    override fun logEvent(bundle: Bundle?) {
        synchronized(this.second as Any) {
            Objects.toString(bundle)
            Log.isLoggable("FirebaseCrashlytics", 2)
            // The latch is installed before logging so that an "_ae" event delivered while
            // logEvent is still running is not missed.
            this.third = CountDownLatch(1)
            (this.first as EventSink).logEvent(bundle)
            Log.isLoggable("FirebaseCrashlytics", 2)
            try {
                // Wait briefly for the matching "_ae" event
                if ((this.third as CountDownLatch).await(500, TimeUnit.MILLISECONDS)) {
                    Log.isLoggable("FirebaseCrashlytics", 2)
                }
            } catch (e: InterruptedException) {
            }
            // Cleared after the wait, whether it ended by count-down, timeout or interruption, so
            // later onEvent calls find no latch and do nothing.
            this.third = null
        }
    }

    /**
     * Counts down only for the "_ae" name and only while logEvent has a latch installed. Any other
     * event name is ignored.
     */
    override fun onEvent(name: String?, params: Bundle?) {
        val latch = this.third as CountDownLatch?
        if (latch != null && "_ae" == name) {
            latch.countDown()
        }
    }

    /**
     * Turns statuses 2, 3 and 4 into error text, with status 4 preferring the exception's message;
     * other statuses give null. Example: status 3 for action "share" yields "Action share not
     * found". The text, result value and callback id are then sent through ResponseSender.
     */
    override fun onResult(call: ActionCall, result: ActionResult) {
        val errorMessage: String? = when (result.status) {
            2 -> "Action ${this.first as String?} rejected its arguments"
            3 -> "Action ${this.first as String?} not found"
            4 -> {
                val exception = result.exception
                if (exception != null) exception.message else "Action ${this.first as String?} failed with unspecified error"
            }
            else -> null
        }
        ResponseSender.sendError(
            this.second as EventSink?,
            errorMessage,
            result.value,
            this.third as String?
        )
        synchronized(this) {
        }
    }

    /**
     * Answers only "getDeviceInfo", with a map of Build fields, OS version, memory figures and
     * system features. Any other method gets notImplemented.
     */
    override fun onMethodCall(call: MethodInvocation, result: CallResult) {
        if (call.method == "getDeviceInfo") {
            val map = HashMap<String, Any?>()
            map["board"] = Build.BOARD
            map["bootloader"] = Build.BOOTLOADER
            map["brand"] = Build.BRAND
            map["device"] = Build.DEVICE
            map["display"] = Build.DISPLAY
            map["fingerprint"] = Build.FINGERPRINT
            map["hardware"] = Build.HARDWARE
            map["host"] = Build.HOST
            map["id"] = Build.ID
            map["manufacturer"] = Build.MANUFACTURER
            map["model"] = Build.MODEL
            map["product"] = Build.PRODUCT
            // The device_name setting is read only on API level 25 and up, and a null result
            // becomes an empty string.
            if (Build.VERSION.SDK_INT >= 25) {
                map["name"] = Settings.Global.getString(
                    this.third as ContentResolver?,
                    "device_name"
                ) ?: ""
            }
            map["supported32BitAbis"] = listOf(*Build.SUPPORTED_32_BIT_ABIS)
            map["supported64BitAbis"] = listOf(*Build.SUPPORTED_64_BIT_ABIS)
            map["supportedAbis"] = listOf(*Build.SUPPORTED_ABIS)
            map["tags"] = Build.TAGS
            map["type"] = Build.TYPE
            // True only when none of the listed emulator markers match. For example, HARDWARE
            // containing "ranchu" or FINGERPRINT starting with "generic" makes it false.
            map["isPhysicalDevice"] = !(Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                    ) && !Build.FINGERPRINT.startsWith("generic") && !Build.FINGERPRINT.startsWith("unknown") && !Build.HARDWARE.contains(
                "goldfish"
            ) && !Build.HARDWARE.contains("ranchu") && !Build.MODEL.contains("google_sdk") && !Build.MODEL.contains(
                "Emulator"
            ) && !Build.MODEL.contains("Android SDK built for x86") && !Build.MANUFACTURER.contains(
                "Genymotion"
            ) && (!Build.PRODUCT.contains("sdk") && !Build.PRODUCT.contains("vbox86p") && !Build.PRODUCT.contains(
                "emulator"
            ) && !Build.PRODUCT.contains("simulator"))
            // Features without a name are dropped, so the list holds only non-null feature names.
            map["systemFeatures"] = (this.first as PackageManager).systemAvailableFeatures
                .filter { featureInfo -> featureInfo.name != null }.map { featureInfo -> featureInfo.name }
            val map2 = HashMap<String, Any?>()
            map2["baseOS"] = Build.VERSION.BASE_OS
            map2["previewSdkInt"] = Build.VERSION.PREVIEW_SDK_INT
            map2["securityPatch"] = Build.VERSION.SECURITY_PATCH
            map2["codename"] = Build.VERSION.CODENAME
            map2["incremental"] = Build.VERSION.INCREMENTAL
            map2["release"] = Build.VERSION.RELEASE
            map2["sdkInt"] = Build.VERSION.SDK_INT
            map["version"] = map2
            val memoryInfo = ActivityManager.MemoryInfo()
            (this.second as ActivityManager).getMemoryInfo(memoryInfo)
            map["isLowRamDevice"] = memoryInfo.lowMemory
            // Converts bytes to mebibytes with integer division by 1048576 (1024 × 1024). For
            // example, 4294967296 bytes becomes 4096, and fractions are truncated.
            map["physicalRamSize"] = memoryInfo.totalMem / 1048576
            map["availableRamSize"] = memoryInfo.availMem / 1048576
            // Build.getSerial exists from API level 26 and throws SecurityException without the
            // needed permission, which leaves "unknown". Older levels read Build.SERIAL.
            if (Build.VERSION.SDK_INT >= 26) {
                var serial: String? = "unknown"
                try {
                    serial = Build.getSerial()
                } catch (e: SecurityException) {
                }
                map["serialNumber"] = serial
            } else {
                map["serialNumber"] = Build.SERIAL
            }
            (result as ReplyResult).success(map)
            return
        }
        (result as ReplyResult).notImplemented()
    }

    /**
     * For kind 17 it formats the bundle path from second and the callback library path and name
     * from the FlutterCallbackInformation in third. Every other kind uses the default Object
     * toString.
     */
    override fun toString(): String {
        when (this.kind) {
            17 -> {
                val builder = StringBuilder("DartCallback( bundle path: ").append(this.second as String?)
                    .append(", library path: ")
                val information = this.third as FlutterCallbackInformation
                return builder.append(information.callbackLibraryPath).append(", function: ")
                    .append(information.callbackName).append(" )").toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * Message data goes to the MessageExecutor in first. Action data runs through the ActionRunner
     * in second on Dispatchers.Main.immediate, which runs at once when already on the main thread.
     * Any exception is logged and turned into RETRY.
     */
    suspend fun execute(schedule: PreparedSchedule): ScheduleExecuteResult {
        return try {
            val info = schedule.info
            when (val data = schedule.data) {
                is PreparedMessageData -> (this.first as MessageExecutor).execute(data.message, info)
                is PreparedActionsData -> {
                    val runner = this.second as ActionRunner
                    withContext(Dispatchers.Main.immediate) {
                        runner.run(info, data.actions)
                    }
                }
            }
        } catch (e: Exception) {
            UALog.e(e, ScheduleMessages(schedule, 1))
            ScheduleExecuteResult.RETRY
        }
    }

    // Computes the value once under the lock and caches it
    fun getValue(): Any? {
        // Holding the lock on second for both the check and the store stops two threads from
        // running the initializer at the same time.
        synchronized(this.second as Any) {
            var value = this.third
            // A null result is stored as null and so is not treated as cached, which means the
            // initializer runs again on the next call.
            if (value == null) {
                value = (this.first as () -> Any?).invoke()
            }
            this.third = value
            return value
        }
    }

    /**
     * Returns false only when the message lacks gcm.n.noui and this process is found in the
     * foreground. Otherwise it returns true, and it posts a notification only when gcm.n.noui is
     * unset.
     */
    fun showNotification(): Boolean {
        if (!(this.third as MessageParams).getBoolean("gcm.n.noui")) {
            val context: Context = this.second as FirebaseMessagingService
            // While the keyguard is in restricted input mode, the foreground check is skipped and
            // the notification is always posted.
            if (!(context.getSystemService("keyguard") as KeyguardManager).inKeyguardRestrictedInputMode()) {
                val myPid = android.os.Process.myPid()
                val runningAppProcesses =
                    (context.getSystemService("activity") as ActivityManager).runningAppProcesses
                if (runningAppProcesses != null) {
                    for (info in runningAppProcesses) {
                        if (info.pid != myPid) {
                            continue
                        }
                        // Nothing is shown while this process is in the foreground
                        if (info.importance == 100) {
                            return false
                        }
                        break
                    }
                }
            }
            // Starts the ImageFetch task on the executor early so it runs while the rest of the
            // notification is built. An empty or malformed URL just leaves no image.
            val imageUrl = (this.third as MessageParams).getString("gcm.n.image")
            val image: ImageFetch? = if (!TextUtils.isEmpty(imageUrl)) {
                try {
                    ImageFetch(URL(imageUrl))
                } catch (e: MalformedURLException) {
                    null
                }
            } else {
                null
            }
            if (image != null) {
                val executor = this.first as ExecutorService
                val taskSource = TaskSource()
                image.future = executor.submit(TaskRunnable(8, image, taskSource))
                image.task = taskSource.task
            }
            val service = this.second as FirebaseMessagingService
            val params = this.third as MessageParams
            val packageManager = service.packageManager
            val packageName = service.packageName
            var metaData: Bundle? = null
            try {
                // The metadata bundle supplies the default channel, icon and color. If the package
                // lookup fails, an empty bundle is used and those defaults read as absent.
                val applicationInfo = packageManager.getApplicationInfo(packageName, 128)
                if (applicationInfo != null) {
                    metaData = applicationInfo.metaData
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.toString()
            }
            val settings: Bundle = metaData ?: Bundle.EMPTY
            val requestedChannel = params.getString("gcm.n.android_channel_id")
            // Channel choice on API level 26 and up: none if the app targets below 26 or the
            // lookup fails; then the message's channel if it exists; then the manifest default if
            // it exists; otherwise the fallback channel, created on first need with the label
            // resource or "Misc". Below 26 it is null.
            val channelId: String? = run channel@{
                if (Build.VERSION.SDK_INT >= 26) {
                    try {
                        if (service.packageManager.getApplicationInfo(service.packageName, 0).targetSdkVersion < 26) {
                            return@channel null
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                        return@channel null
                    }
                    val notificationManager = service.getSystemService(NotificationManager::class.java)
                    if (!TextUtils.isEmpty(requestedChannel) &&
                        notificationManager.getNotificationChannel(requestedChannel) != null
                    ) {
                        return@channel requestedChannel
                    }
                    val defaultChannel =
                        settings.getString("com.google.firebase.messaging.default_notification_channel_id")
                    if (!TextUtils.isEmpty(defaultChannel) &&
                        notificationManager.getNotificationChannel(defaultChannel) != null
                    ) {
                        return@channel defaultChannel
                    }
                    if (FallbackChannels.find(notificationManager) == null) {
                        val identifier = service.resources.getIdentifier(
                            "fcm_fallback_notification_channel_label",
                            "string",
                            service.packageName
                        )
                        notificationManager.createNotificationChannel(
                            FallbackChannels.create(if (identifier == 0) "Misc" else service.getString(identifier))
                        )
                    }
                    return@channel "fcm_fallback_notification_channel"
                }
                null
            }
            val appPackage = service.packageName
            val resources = service.resources
            val appPackageManager = service.packageManager
            val builder = NotificationBuilder(service, channelId)
            val title = params.getLocalizedString(resources, appPackage, "gcm.n.title")
            // Title and body are shortened with limitLength. The body is also set as big text; a
            // successfully loaded image later calls setStyle again with a picture style.
            if (!TextUtils.isEmpty(title)) {
                builder.contentTitle = NotificationBuilder.limitLength(title)
            }
            val body = params.getLocalizedString(resources, appPackage, "gcm.n.body")
            if (!TextUtils.isEmpty(body)) {
                builder.contentText = NotificationBuilder.limitLength(body)
                val textStyle = TextStyle(0)
                textStyle.bigText = NotificationBuilder.limitLength(body)
                builder.setStyle(textStyle)
            }
            val iconName = params.getString("gcm.n.icon")
            // Icon lookup order: the named drawable, the named mipmap, the manifest default, the
            // app's icon, and finally the platform default app icon. Every candidate before the
            // last must pass isValidIcon.
            val icon: Int = run icon@{
                if (!TextUtils.isEmpty(iconName)) {
                    var identifier = resources.getIdentifier(iconName, "drawable", appPackage)
                    if (identifier != 0 && NotificationSupport.isValidIcon(resources, identifier)) {
                        return@icon identifier
                    }
                    identifier = resources.getIdentifier(iconName, "mipmap", appPackage)
                    if (identifier != 0 && NotificationSupport.isValidIcon(resources, identifier)) {
                        return@icon identifier
                    }
                }
                var identifier = settings.getInt("com.google.firebase.messaging.default_notification_icon", 0)
                if (identifier == 0 || !NotificationSupport.isValidIcon(resources, identifier)) {
                    try {
                        identifier = appPackageManager.getApplicationInfo(appPackage, 0).icon
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.toString()
                    }
                }
                if (identifier == 0 || !NotificationSupport.isValidIcon(resources, identifier)) {
                    identifier = android.R.drawable.sym_def_app_icon
                }
                identifier
            }
            builder.notification.icon = icon
            // gcm.n.sound2 takes priority over gcm.n.sound. A name that matches a raw resource
            // becomes an android.resource URI; "default" or an unknown name uses RingtoneManager's
            // default URI for type 2.
            var sound = params.getString("gcm.n.sound2")
            if (TextUtils.isEmpty(sound)) {
                sound = params.getString("gcm.n.sound")
            }
            val soundUri: Uri? = if (TextUtils.isEmpty(sound)) {
                null
            } else if ("default" != sound && resources.getIdentifier(sound, "raw", appPackage) != 0) {
                Uri.parse("android.resource://$appPackage/raw/$sound")
            } else {
                RingtoneManager.getDefaultUri(2)
            }
            if (soundUri != null) {
                builder.setSound(soundUri)
            }
            // Tap intent order: click_action as an action limited to this package; otherwise
            // link_android or link as a VIEW intent; otherwise the app's launch intent. A null
            // launch intent leaves the notification with no content intent.
            val clickAction = params.getString("gcm.n.click_action")
            val intent: Intent?
            if (!TextUtils.isEmpty(clickAction)) {
                intent = Intent(clickAction)
                intent.setPackage(appPackage)
                intent.setFlags(268435456)
            } else {
                var link = params.getString("gcm.n.link_android")
                if (TextUtils.isEmpty(link)) {
                    link = params.getString("gcm.n.link")
                }
                val linkUri: Uri? = if (!TextUtils.isEmpty(link)) Uri.parse(link) else null
                if (linkUri != null) {
                    intent = Intent("android.intent.action.VIEW")
                    intent.setPackage(appPackage)
                    intent.setData(linkUri)
                } else {
                    intent = appPackageManager.getLaunchIntentForPackage(appPackage)
                }
            }
            val requestCodes = NotificationSupport.requestCodes
            val contentIntent: PendingIntent?
            if (intent == null) {
                contentIntent = null
            } else {
                intent.addFlags(67108864)
                val data = params.data
                val extras = Bundle(data)
                // Copies the message data but removes keys starting with google.c., gcm.n. or
                // gcm.notification., so only custom data reaches the activity. Example:
                // {gcm.n.title, score} leaves {score}.
                for (key in data.keySet()) {
                    if (!key.startsWith("google.c.") && !key.startsWith("gcm.n.") && !key.startsWith("gcm.notification.")) {
                        continue
                    }
                    extras.remove(key)
                }
                intent.putExtras(extras)
                if (params.getBoolean("google.c.a.e")) {
                    intent.putExtra("gcm.n.analytics_data", params.analyticsBundle())
                }
                // Each PendingIntent takes a fresh request code from the shared counter, so it is
                // not matched with one created for an earlier notification.
                contentIntent = PendingIntent.getActivity(service, requestCodes.incrementAndGet(), intent, 1140850688)
            }
            builder.contentIntent = contentIntent
            // A delete intent exists only when google.c.a.e is set. It wraps a dismiss intent
            // carrying the analytics bundle inside a RECEIVE broadcast limited to this package.
            val deleteIntent: PendingIntent?
            if (!params.getBoolean("google.c.a.e")) {
                deleteIntent = null
            } else {
                val dismissIntent = Intent("com.google.firebase.messaging.NOTIFICATION_DISMISS")
                    .putExtras(params.analyticsBundle())
                deleteIntent = PendingIntent.getBroadcast(
                    service,
                    requestCodes.incrementAndGet(),
                    Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(service.packageName)
                        .putExtra("wrapped_intent", dismissIntent),
                    1140850688
                )
            }
            if (deleteIntent != null) {
                builder.notification.deleteIntent = deleteIntent
            }
            val colorValue = params.getString("gcm.n.color")
            // The message color is used when parseColor accepts it. Otherwise the manifest color
            // resource is used, and if there is no resource or it cannot be found, the color stays
            // unset.
            val color: Int? = run color@{
                if (!TextUtils.isEmpty(colorValue)) {
                    try {
                        return@color Color.parseColor(colorValue)
                    } catch (e: IllegalArgumentException) {
                    }
                }
                val colorResource = settings.getInt("com.google.firebase.messaging.default_notification_color", 0)
                if (colorResource != 0) {
                    try {
                        service.getColor(colorResource)
                    } catch (e: Resources.NotFoundException) {
                        null
                    }
                } else {
                    null
                }
            }
            if (color != null) {
                builder.color = color
            }
            // The flag is set for normal messages and cleared when gcm.n.sticky is true.
            builder.setFlag(16, !params.getBoolean("gcm.n.sticky"))
            builder.localOnly = params.getBoolean("gcm.n.local_only")
            val ticker = params.getString("gcm.n.ticker")
            if (ticker != null) {
                builder.notification.tickerText = NotificationBuilder.limitLength(ticker)
            }
            var priority = params.getInteger("gcm.n.notification_priority")
            // A priority outside -2..2 and a visibility outside -1..1 are dropped and leave the
            // builder's value unchanged; for example, priority 5 is ignored.
            if (priority == null || priority < -2 || priority > 2) {
                priority = null
            }
            if (priority != null) {
                builder.priority = priority
            }
            var visibility = params.getInteger("gcm.n.visibility")
            if (visibility == null || visibility < -1 || visibility > 1) {
                visibility = null
            }
            if (visibility != null) {
                builder.visibility = visibility
            }
            // A negative count is ignored, while 0 and positive counts are passed to the builder.
            var count = params.getInteger("gcm.n.notification_count")
            if (count == null || count < 0) {
                count = null
            }
            if (count != null) {
                builder.number = count
            }
            val eventTime = params.getString("gcm.n.event_time")
            var time: Long? = null
            // An event time that is not a number is reported through reportInvalid and ignored. A
            // valid one also turns on showWhen.
            if (!TextUtils.isEmpty(eventTime)) {
                try {
                    time = java.lang.Long.parseLong(eventTime)
                } catch (e: NumberFormatException) {
                    MessageParams.reportInvalid("gcm.n.event_time")
                    time = null
                }
            }
            if (time != null) {
                builder.showWhen = true
                builder.notification.`when` = time
            }
            val vibrateTimings = params.getJsonArray("gcm.n.vibrate_timings")
            var pattern: LongArray? = null
            if (vibrateTimings != null) {
                try {
                    // Vibration needs at least two timings, and optLong gives 0 for an entry that
                    // is not a number. Example: [0, 200] becomes {0, 200}, while [300] is rejected
                    // and no pattern is set.
                    if (vibrateTimings.length() <= 1) {
                        throw JSONException("vibrateTimings have invalid length")
                    }
                    val length = vibrateTimings.length()
                    val timings = LongArray(length)
                    for (i in 0 until length) {
                        timings[i] = vibrateTimings.optLong(i)
                    }
                    pattern = timings
                } catch (e: JSONException) {
                    vibrateTimings.toString()
                    pattern = null
                } catch (e: NumberFormatException) {
                    vibrateTimings.toString()
                    pattern = null
                }
            }
            if (pattern != null) {
                builder.notification.vibrate = pattern
            }
            val lightSettings = params.getJsonArray("gcm.n.light_settings")
            var lights: IntArray? = null
            if (lightSettings != null) {
                val values = IntArray(3)
                lights = values
                try {
                    // Light settings need exactly three entries: a color string, on milliseconds
                    // and off milliseconds. A bad color string or the rejected color value throws
                    // IllegalArgumentException and discards the whole setting.
                    if (lightSettings.length() != 3) {
                        throw JSONException("lightSettings don't have all three fields")
                    }
                    val parseColor = Color.parseColor(lightSettings.optString(0))
                    if (parseColor == -16777216) {
                        throw IllegalArgumentException("Transparent color is invalid")
                    }
                    values[0] = parseColor
                    values[1] = lightSettings.optInt(1)
                    values[2] = lightSettings.optInt(2)
                } catch (e: JSONException) {
                    lightSettings.toString()
                    lights = null
                } catch (e: IllegalArgumentException) {
                    lightSettings.toString()
                    e.message
                    lights = null
                }
            }
            if (lights != null) {
                val argb = lights[0]
                val onMs = lights[1]
                val offMs = lights[2]
                val notification = builder.notification
                notification.ledARGB = argb
                notification.ledOnMS = onMs
                notification.ledOffMS = offMs
                // Sets bit 1 only when both the on and off times are nonzero and clears it
                // otherwise, keeping all other flags. For example, on 500 and off 0 clears the
                // bit.
                notification.flags = (if (onMs != 0 && offMs != 0) 1 else 0) or (1.inv() and notification.flags)
            }
            // Defaults combine bit 1 for sound, bit 2 for vibration and bit 4 for lights. For
            // example, default sound plus default lights gives 5.
            var defaults = if (params.getBoolean("gcm.n.default_sound")) 1 else 0
            if (params.getBoolean("gcm.n.default_vibrate_timings")) {
                defaults = defaults or 2
            }
            builder.setDefaults(if (params.getBoolean("gcm.n.default_light_settings")) defaults or 4 else defaults)
            val tag = params.getString("gcm.n.tag")
            // Without a tag, each notification gets an uptime-based tag, so posts do not replace
            // each other. With a given tag and id 0, a new post replaces the earlier one that has
            // the same tag.
            val notificationTag = if (TextUtils.isEmpty(tag)) "FCM-Notification:" + SystemClock.uptimeMillis() else tag
            // If getting the image fails, is interrupted or times out, the notification is posted
            // without it. On interruption the thread's interrupt flag is set again.
            if (image != null) {
                try {
                    val task = image.task
                    Checks.notNull(task)
                    val bitmap = android.support.v4.media.session.e_2.c(task, 5L, TimeUnit.SECONDS) as Bitmap?
                    builder.setLargeIcon(bitmap)
                    val pictureStyle = PictureStyle()
                    pictureStyle.bigPicture = if (bitmap == null) null else IconCompat.d(bitmap)
                    pictureStyle.bigLargeIcon(null)
                    builder.setStyle(pictureStyle)
                } catch (e: ExecutionException) {
                    Objects.toString(e.cause)
                } catch (e: InterruptedException) {
                    image.close()
                    Thread.currentThread().interrupt()
                } catch (e: TimeoutException) {
                    image.close()
                }
            }
            Log.isLoggable("FirebaseMessaging", 3)
            ((this.second as FirebaseMessagingService).getSystemService("notification") as NotificationManager)
                .notify(notificationTag, 0, builder.build())
        }
        return true
    }

    /**
     * Sends the mapped elapsed time to the callback only once. third is cleared afterwards, so any
     * later call only logs NO_CALLBACK.
     */
    fun finish(info: ClientInfo) {
        val mapping: (Any?) -> Any? = InfoMapping(7, this, info)
        val callback = this.third as ((EventReport) -> Any?)?
        if (callback == null) {
            UALog.e(null, LogMessages.NO_CALLBACK)
        } else {
            val stopwatch = this.second as Stopwatch
            stopwatch.stop()
            callback(mapping(stopwatch.elapsed()) as EventReport)
            this.third = null
        }
    }

    /**
     * Only the cache check and the update run under the lock. A LayoutInfo equal to the cached one
     * for this activity returns early; otherwise the listeners registered for that activity
     * receive it after the lock is released.
     */
    fun onLayoutChanged(activity: Activity, currentLocationIntensityStatus: LayoutInfo) {
        val reentrantLock = this.second as ReentrantLock
        reentrantLock.lock()
        val weakHashMap = this.third as WeakHashMap<Activity, LayoutInfo>
        try {
            if (currentLocationIntensityStatus == weakHashMap[activity]) {
                return
            }
            weakHashMap[activity] = currentLocationIntensityStatus
        } finally {
            reentrantLock.unlock()
        }
        // Listeners are matched by reference to the activity. Each one records the new info as
        // lastInfo before its consumer is called.
        for (listener in ((this.first as ReplyHolder).target as LayoutAdapter).listeners) {
            if (listener.activity != activity) {
                continue
            }
            listener.lastInfo = currentLocationIntensityStatus
            listener.consumer.accept(currentLocationIntensityStatus)
        }
    }

    /**
     * Marks a non-null builder with this exchange. An IOException is first recorded through
     * trackFailure and then rethrown unchanged.
     */
    fun readResponseHeaders(forWebSockets: Boolean): ResponseBuilder? {
        try {
            val builder = (this.third as StreamCodec).readResponseHeaders(forWebSockets)
            if (builder != null) {
                builder.exchange = this
            }
            return builder
        } catch (e: IOException) {
            trackFailure(e)
            throw e
        }
    }

    /**
     * Wraps the event and adds it to the Tracker in first. Any failure is logged and not rethrown.
     */
    fun record(data: EventData) {
        try {
            val wrapper = EventWrapper(data)
            (this.first as Tracker).addEvent(wrapper)
        } catch (e: Exception) {
            UALog.e(e, TrackerMessages(data, 1))
        }
    }

    // Notes an I/O failure on the connection behind the codec
    fun trackFailure(exception: IOException?) {
        (this.second as RouteFinder).trackFailure()
        val connection = (this.third as StreamCodec).connection()!!
        val pool = connection.pool
        // Every connection counter and flag changes here under the pool's monitor.
        synchronized(pool) {
            if (exception is StreamResetError) {
                // Stream resets are judged by error-code ordinal. Ordinal 8 leaves the connection
                // usable. Ordinal 7 tolerates one refusal: the first raises refusedStreamCount to
                // 1, and the second (count 2) blocks new exchanges. Any other ordinal blocks new
                // exchanges at once.
                val code = EnumOrdinals.ordinal(exception.errorCode)
                if (code != 7) {
                    if (code != 8) {
                        connection.noNewExchanges = true
                        connection.routeFailureCount++
                    }
                } else if (++connection.refusedStreamCount > 1) {
                    connection.noNewExchanges = true
                    connection.routeFailureCount++
                }
            } else if (connection.http2Connection == null || exception is ShutdownError) {
                connection.noNewExchanges = true
                if (connection.successCount == 0) {
                    if (exception != null) {
                        connection.pool.connectFailed(connection.route, exception)
                    }
                    connection.routeFailureCount++
                }
            }
        }
    }

    /**
     * Records any failure before passing completion to the transmitter, which receives this
     * exchange, the two done flags and the exception. The transmitter's return value is passed
     * back to the caller.
     */
    fun bodyComplete(responseDone: Boolean, requestDone: Boolean, exception: IOException?): IOException? {
        if (exception != null) {
            trackFailure(exception)
        }
        return (this.first as CallTransmitter).exchangeMessageDone(this, requestDone, responseDone, exception)
    }

    // Joins the literal parts with the id or the formatted value that each part type asks for
    fun buildUrl(bandwidth: Int, number: Long, time: Long, id: String?): String {
        val builder = StringBuilder()
        var index = 0
        while (true) {
            val types = this.second as ArrayList<Int>
            val size = types.size
            val parts = this.first as ArrayList<String>
            if (index >= size) {
                // parts must hold types.size + 1 entries, because the last literal closes the URL.
                // Example: parts ["a/", "/seg-", ".m4s"], types [1, 2], formats[1] "%05d", id "v"
                // and number 7 give "a/v/seg-00007.m4s". A type outside 1–4 appends nothing.
                return builder.append(parts[types.size]).toString()
            }
            builder.append(parts[index])
            if (types[index] == 1) {
                builder.append(id)
            } else {
                val type = types[index]
                val formats = this.third as ArrayList<String>
                if (type == 2) {
                    builder.append(String.format(Locale.US, formats[index], number))
                } else if (types[index] == 3) {
                    builder.append(String.format(Locale.US, formats[index], bandwidth))
                } else if (types[index] == 4) {
                    builder.append(String.format(Locale.US, formats[index], time))
                }
            }
            index++
        }
    }

    /**
     * A null file name selects the app's default preference file, named after the package name
     * plus "_preferences". Any other name opens that file.
     */
    fun preferences(options: PreferencesOptions): SharedPreferences {
        val fileName = options.fileName
        val context = this.second as Context
        if (fileName == null) {
            val sharedPreferences: SharedPreferences =
                context.getSharedPreferences(context.packageName + "_preferences", 0)!!
            return sharedPreferences
        }
        val sharedPreferences: SharedPreferences = context.getSharedPreferences(fileName, 0)!!
        return sharedPreferences
    }
}
