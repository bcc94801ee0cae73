/*
 * Multiplexes many unrelated callback and helper roles onto one object, using an integer type tag
 * and two untyped slots, payload and extra. Each constructor fixes the tag and fills the slots.
 * For example, tag 4 holds a string table and a qualified-name table, tag 9 a runtime config and a
 * request session, and tag 3 a bit buffer and a transport-stream extractor. Each method then casts
 * the slots to the types its role expects, and no method checks the tag first, so a method called
 * on an instance built for another role fails with ClassCastException or NullPointerException.
 * Some methods change the slots: getFactory fills extra on first use, and onMethodCall replaces
 * payload with a snapshot.
 */
package app.bridge2

import access.ReflectionAccessor
import analytics.EventType
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.lifecycle.K_2
import androidx.work.impl.WorkDatabase_Impl
import auth.AuthCallback
import auth.AuthClient
import callbacks.FontCallback
import channel.ChannelPayload
import channel.ChannelResult
import channel.ChannelResultLogger
import collection.CompactMap
import com.galratix.app.store.auth.activity.DmmGameAuthenticationActivity
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.internal.measurement.E_2
import com.google.android.gms.internal.measurement.M_2
import com.google.android.gms.internal.measurement.n_2
import com.google.android.gms.internal.measurement.q_2
import com.google.android.gms.internal.measurement.s_2
import com.urbanairship.UALog
import compat.InputCompat
import creators.SortedCreator
import datasource.DataSourceInputStream
import decode.HeaderDecodedListener
import emoji.EmojiEditableFactory
import emoji.EmojiTextWatcher
import errors.RemoteConfigException
import evaluation.Scope
import events.Event
import executor.HandlerExecutor
import extractor.PmtReader
import extractor.SectionPayloadReader
import extractor.SectionReader
import extractor.TrackIdGenerator
import extractor.TsExtractor
import factory.TagInsertionAdapter
import factory.UnsafeCreator
import failure.RequestFailedTask
import font.TypefaceResult
import futures.SettableFuture
import hashing.HashCreator
import http.ChannelAuthToken
import http.JsonBody
import http.Request
import http.RequestAuth
import http.Response
import inapp.InAppEvent
import inapp.PageActionData
import input.KeyboardChannel
import json.JsonException
import json.JsonMap
import json.JsonSerializable
import json.JsonValue
import keyboard.KeyEmbedderResponder
import keyboard.Responder
import linking.LinkedCreator
import load.Options
import loading.Parser
import logging.ChannelUpdateMessage
import manifest.FilterableManifest
import mapping.MapCreator
import messages.PayloadMessage
import messages.ResponseParser
import messaging.QueuedMessage
import messaging.ReplyResult
import metadata.QualifiedName
import metadata.QualifiedNameTable
import metadata.StringTable
import names.NameResolver
import network.RequestSession
import ordering.OrderedCreator
import org.json.JSONException
import parsing.ExtractorOutput
import parsing.ParsableBitArray
import plugin.MethodCall
import plugin.MethodCallHandler
import plugin.MethodResult
import plugin.ResultCallback
import reflect.EnumSetCreator
import reflect.ObjectConstructor
import reflect.Types
import remoteconfig.ConfigCacheClient
import remoteconfig.ConfigContainer
import resource.DrawableResource
import retrieval.TypefaceRetrievedTask
import rollouts.RolloutAssignment
import rollouts.RolloutAssignmentBuilder
import rollouts.RolloutsState
import runtime.RuntimeConfig
import stacktrace.FallbackStrategy
import storage.RoomDatabase
import storage.SqlQuery
import style.Colors
import style.TextStyle
import support.SupportUtils
import tasks.ConstructorInvoker
import tasks.PostedTask
import text.Strings
import token.TypeToken
import tracking.RequestTracker
import tracking.ResultLogger
import trimming.StackTraceTrimmingStrategy
import util.ParsableByteArray
import util.TimestampAdjuster
import work.Operation
import work.OperationFailure
import work.OperationSuccess
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.util.Collections
import java.util.EnumSet
import java.util.LinkedList
import java.util.Queue
import java.util.SortedMap
import java.util.SortedSet
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.ConcurrentNavigableMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock

/**
 * Implements nine interfaces, but only the methods matching the constructor that built an instance
 * can work on it, because each one casts payload or extra to its own expected types.
 */
class TaggedDispatcher : SectionPayloadReader,
    NameResolver, Parser, StackTraceTrimmingStrategy, InAppEvent, MethodCallHandler, ResultCallback, Operation,
    AuthCallback {
    /**
     * Fixed at construction; getData, getEventType and toString branch on it, while the other
     * methods trust the slots without reading it.
     */
    @JvmField
    val type: Int
    /**
     * Mutable because several constructors overwrite it after delegating with nulls, and
     * onMethodCall replaces it with each new keyboard snapshot.
     */
    @JvmField
    var payload: Any?
    @JvmField
    var extra: Any?

    constructor(
        type: Int,
        payload: Any?,
        extra: Any?
    ) {
        this.type = type
        this.payload = payload
        this.extra = extra
    }

    // Same as the three-argument form, but takes the two values in the opposite order.
    constructor(type: Int, extra: Any?, payload: Any?, flag: Boolean) : this(type, payload, extra)
    /**
     * The flag is not read and both slots start null, so this form only suits roles whose slots
     * are filled afterwards.
     */
    constructor(type: Int, flag: Boolean) : this(type, null, null)

    /**
     * Tag 20: getEventType returns the page-action event type from payload, and getData returns
     * the page action data from extra.
     */
    constructor(s: String, value: JsonValue) : this(20, EventType.IN_APP_PAGE_ACTION, PageActionData(s, value))

    /**
     * Tag 4: getString, collectNameParts and the name-resolving methods built on it index into
     * these two tables.
     */
    constructor(strings: StringTable, qualifiedNames: QualifiedNameTable) : this(4, strings, qualifiedNames)

    /**
     * Tag 9: deviceUrl is read from the config in payload, and createChannel and updateChannel
     * send their requests through the suspending session in extra.
     */
    constructor(runtimeConfig: RuntimeConfig) : this(
        9,
        runtimeConfig,
        SupportUtils.toSuspendingSession(runtimeConfig.requestSession)
    )

    /**
     * Tag 23: payload starts as an empty map, which onMethodCall returns as the keyboard state
     * until a handler is attached.
     */
    constructor(keyboardChannel: KeyboardChannel) : this(23, HashMap<Any?, Any?>(), keyboardChannel)

    /**
     * Tag 15: the fallback in extra is applied only when the chosen strategy still leaves more
     * than 1024 frames.
     */
    constructor(strategies: Array<StackTraceTrimmingStrategy>) : this(15, strategies, FallbackStrategy(17))

    /**
     * Tag 0: getTags queries the database held in payload.
     */
    constructor(database: WorkDatabase_Impl) : this(0, database, TagInsertionAdapter(database, 11)) {
        DatabaseStatement(database, 5)
    }

    /**
     * Tag 21: payload holds the input method manager and extra the view; the SDK 33 and newer
     * preparation runs before the owner is updated.
     */
    constructor(view: View, manager: InputMethodManager, owner: com.bumptech.glide.g_2) : this(21, manager, view) {
        if (Build.VERSION.SDK_INT >= 33) {
            InputCompat.prepare(view)
        }
        // Assigned last, so the owner only receives this instance after both slots are set.
        owner.C = this
    }

    /**
     * Tag 28 parses a color and an anchor-style list from the map; any other tag marks an in-app
     * resolution event and keeps the whole map in extra for getData.
     */
    constructor(type: Int, json: JsonMap) : this(type, null, null) {
        when (type) {
            28 -> {
                payload = Colors.parse("color", json)
                val styles = com.bumptech.glide.d_2.I("styles", json)
                // Stays null when the map has no styles entry, so extra is then null rather than
                // an empty list.
                var anchorStyles: ArrayList<TextStyle>? = null
                if (styles != null) {
                    val parsed = ArrayList<TextStyle>()
                    for (value in styles.values as ArrayList<JsonValue>) {
                        // A single entry that is not a string or not a known style is logged and
                        // skipped, so one bad entry does not discard the rest.
                        var style: TextStyle?
                        try {
                            style = TextStyle.from(value.requireString())
                        } catch (e: JsonException) {
                            UALog.w("Failed to parse anchor styles: " + e.message)
                            style = null
                        }
                        if (style != null) {
                            parsed.add(style)
                        }
                    }
                    // Keeps only underline; e.g. if two entries parse and one is UNDERLINE, extra
                    // becomes a one-element list, and if none is UNDERLINE it becomes an empty
                    // list.
                    anchorStyles = ArrayList()
                    for (style in parsed) {
                        if (style == TextStyle.UNDERLINE) {
                            anchorStyles.add(style)
                        }
                    }
                }
                extra = anchorStyles
            }

            else -> {
                payload = EventType.IN_APP_RESOLUTION
                extra = json
            }
        }
    }

    constructor(type: Int) : this(type, null, null) {
        when (type) {
            11 -> {
                payload = AtomicInteger()
                extra = AtomicInteger()
            }

            16 -> {
                payload = AtomicReference<Any?>()
                extra = CompactMap(0)
            }

            19 -> {
                payload = ReentrantLock()
                extra = LinkedHashMap<Any?, Any?>()
            }

            // Tag 26 is the Operation role; markState runs only after both slots are assigned,
            // because it casts payload and extra.
            26 -> {
                payload = K_2<Any?>()
                extra = SettableFuture()
                markState(Operation.IN_PROGRESS)
            }

            else -> {
                val map = Collections.EMPTY_MAP
                extra = ReflectionAccessor.INSTANCE
                payload = map
            }
        }
    }

    constructor(context: Context, type: Int) : this(type, null, null) {
        when (type) {
            18 -> {
                // A null extra is how getFactory knows the backend map has not been loaded yet.
                extra = null
                payload = context
            }

            else -> payload = context
        }
    }

    /**
     * Tag 22: attaches an emoji watcher to the field and installs one shared editable factory,
     * created at most once through double-checked locking on the shared lock.
     */
    constructor(text: EditText) : this(22, text, null) {
        val watcher = EmojiTextWatcher(text)
        extra = watcher
        text.addTextChangedListener(watcher)
        if (EmojiEditableFactory.instance == null) {
            synchronized(EmojiEditableFactory.LOCK) {
                if (EmojiEditableFactory.instance == null) {
                    val factory = EmojiEditableFactory()
                    try {
                        // The class is looked up without being initialized; any failure is
                        // swallowed, and the factory is still installed with watcherClass left
                        // unset.
                        EmojiEditableFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher",
                            false,
                            EmojiEditableFactory::class.java.classLoader
                        )
                    } catch (e: Throwable) {
                    }
                    EmojiEditableFactory.instance = factory
                }
            }
        }
        // Runs outside the locked block, so a field whose factory was created by another thread
        // still gets the same shared instance.
        text.setEditableFactory(EmojiEditableFactory.instance)
    }

    /**
     * Tag 3: the 4-byte bit buffer in payload is reused for every program entry decoded in
     * consume.
     */
    constructor(extractor: TsExtractor) : this(3, ParsableBitArray(4, ByteArray(4)), extractor)

    /**
     * Removes the finished message from the tracker's pending queue; when the queue is empty the
     * method returns at once.
     */
    override fun onResult(o: Any?) {
        val extra11 = extra as RequestTracker

        (extra11.pending as ConcurrentLinkedQueue<Any?>).remove(payload as QueuedMessage)
        if ((extra11.pending as ConcurrentLinkedQueue<Any?>).isEmpty()) {
            return
        }
        (payload as QueuedMessage).id.toString()
    }

    /**
     * Signs the client out before finishing the activity with a login-failure result.
     */
    override fun onLoginFailed() {
        val payload2 = payload as AuthClient
        val activity = extra as DmmGameAuthenticationActivity

        payload2.logoutAwaitSignIn(activity)
        DmmGameAuthenticationActivity.finishWithLoginFailed(activity)
    }

    /**
     * Reads an MPEG-TS program association section and creates one PMT section reader for each
     * newly seen program PID.
     */
    override fun consume(data: ParsableByteArray) {
        // The first byte is the table id, which must be 0 for a PAT, and the next byte must have
        // the section-syntax bit set; otherwise the section is ignored.
        if (data.readUnsignedByte() != 0 || (data.readUnsignedByte() and 0x80) == 0) {
            return
        }
        val extra = extra as TsExtractor
        // Skips the low byte of section_length, the 2-byte transport stream id, the version byte
        // and the section and last-section numbers.
        data.skipBytes(6)
        // Each program entry is 4 bytes; e.g. 12 bytes left gives 3 entries.
        val count = data.bytesLeft() / 4
        for (i in 0 until count) {
            val payload = payload as ParsableBitArray
            data.readBytes(payload.data, 0, 4)
            payload.setPosition(0)
            // Layout: a 16-bit program number, 3 reserved bits and a 13-bit PID; program 0 points
            // to the network PID, so its PID is skipped instead of registered.
            val programNumber = payload.readBits(16)
            payload.skipBits(3)
            if (programNumber == 0) {
                payload.skipBits(13)
            } else {
                val pid = payload.readBits(13)
                // Only PIDs without a reader get one, so a repeated PAT adds no duplicate readers
                // and remainingPmts counts each distinct PMT once.
                if (extra.payloadReaders.get(pid) == null) {
                    extra.payloadReaders.put(pid, SectionReader(PmtReader(extra, pid)))
                    extra.remainingPmts++
                }
            }
        }
        // In every mode except 2, the PAT reader at PID 0 is dropped after the first PAT, so later
        // PATs are not parsed.
        if (extra.mode != 2) {
            extra.payloadReaders.remove(0)
        }
    }

    /**
     * Nothing to set up for this role; all state comes from the constructor.
     */
    override fun init(
        timestampAdjuster: TimestampAdjuster,
        extractorOutput: ExtractorOutput,
        idGenerator: TrackIdGenerator
    ) {
    }

    /**
     * A null entry at the index raises NullPointerException instead of returning null.
     */
    override fun getString(i: Int): String {
        val extra2 = payload as StringTable
        return extra2.strings[i] as String?
                ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
    }

    override fun isLocalClassName(i: Int): Boolean {
        val j = collectNameParts(i)
        return j.third
    }

    /**
     * Traces of 1024 frames or fewer come back unchanged; e.g. 1500 frames go to the first
     * strategy, and the fallback runs only if its result still has over 1024.
     */
    override fun getTrimmedStackTrace(input: Array<StackTraceElement>): Array<StackTraceElement> {
        if (input.size <= 1024) {
            return input
        }
        var input3 = input
        val input2 = payload as Array<StackTraceTrimmingStrategy>
        // Only the first strategy is applied, always to the untrimmed trace.
        for (i in 0 until 1) {
            val strategy = input2[i]
            if (input3.size <= 1024) {
                return input3
            }
            input3 = strategy.getTrimmedStackTrace(input)
        }
        if (input3.size > 1024) {
            return (extra as FallbackStrategy).getTrimmedStackTrace(input3)
        }
        return input3
    }

    /**
     * Package parts are joined with slashes and class parts with dots; e.g. packages [a, b] and
     * classes [Outer, Inner] give a/b/Outer.Inner, while no packages gives Outer.Inner.
     */
    override fun getQualifiedClassName(input: Int): String {
        val parts = collectNameParts(input)
        return run {
            val packageParts = parts.first
            val className = parts.second.joinToString(".")
            if (packageParts.isEmpty()) {
                return className
            }
            return packageParts.joinToString("/") + "/" + className
        }
    }

    /**
     * Tag 20 returns the page action data; every other tag returns the JSON map stored by the map
     * constructor.
     */
    override fun getData(): JsonSerializable? {
        return if (type == 20) {
            extra as PageActionData?
        } else {
            extra as JsonMap?
        }
    }

    /**
     * Delegates parsing to the parser in payload, then returns a filtered copy when extra holds a
     * non-empty list; a null or empty list returns the manifest as parsed.
     */
    @Throws(IOException::class)
    override fun parse(
        uri: Uri,
        inputStream: DataSourceInputStream
    ): Any? {
        val result = (payload as Parser).parse(uri, inputStream) as FilterableManifest
        val extra1 = extra as List<Nothing>?
        return if (extra1 != null && !extra1.isEmpty()) result.copy(extra1) as FilterableManifest else result
    }

    /**
     * Sends a POST to api/channels/ under the device URL, authenticated with a generated app
     * token, parses the reply, logs it and returns it.
     */
    suspend fun createChannel(channel: ChannelPayload): Response {
        UALog.d(null, PayloadMessage(channel, 20))
        val builder = (payload as RuntimeConfig).deviceUrl()
        builder.appendEncodedPath("api/channels/")
        val request = Request(
            builder.build(),
            "POST",
            RequestAuth.GENERATED_APP_TOKEN,
            JsonBody(channel),
            mapOf("Accept" to "application/vnd.urbanairship+json; version=3;")
        )
        val response = (extra as RequestSession).executeParsed(request, ResponseParser(builder, 29)) as Response
        SupportUtils.logResponse(response, ResultLogger(response, 2))
        return response
    }

    /**
     * Returns payload as the event type: the page-action constant for tag 20, or the resolution
     * constant set by the map constructor.
     */
    override fun getEventType(): EventType? {
        return if (type == 20) {
            payload as EventType?
        } else {
            payload as EventType?
        }
    }

    /**
     * Appends the channel id as one path segment after api/channels/; if the builder exposes no
     * Uri.Builder, the id is left out.
     */
    fun getChannelLocation(channelId: String): Uri? {
        val builder = (payload as RuntimeConfig).deviceUrl()
        builder.appendEncodedPath("api/channels/")
        val uriBuilder = builder.uriBuilder
        (uriBuilder as Uri.Builder?)?.appendPath(channelId)
        return builder.build()
    }

    /**
     * Tries, in order, an accessible no-argument constructor, then a default collection or map
     * creator chosen by interface, then allocation without a constructor.
     */
    fun getConstructor(typeToken: TypeToken): ObjectConstructor {
        val creators = payload as Map<*, *>
        val type = typeToken.type
        // Registered creators are not supported here.
        if (creators[type] != null) {
            throw ClassCastException()
        }
        val rawType = typeToken.rawType
        if (creators[rawType] != null) {
            throw ClassCastException()
        }
        var constructor: ObjectConstructor? = null
        var invoker: ConstructorInvoker? = null
        try {
            val declaredConstructor = rawType.getDeclaredConstructor()
            // Makes private no-argument constructors usable as well.
            if (!declaredConstructor.isAccessible) {
                (extra as ReflectionAccessor).makeAccessible(declaredConstructor)
            }
            invoker = ConstructorInvoker(declaredConstructor, 24)
        } catch (_: NoSuchMethodException) {
        }
        if (invoker != null) {
            return invoker
        }
        // Checks run from the most specific interface to the least, because a sorted set is also a
        // Set and a Collection and the first match wins.
        if (Collection::class.java.isAssignableFrom(rawType)) {
            constructor = when {
                SortedSet::class.java.isAssignableFrom(rawType) -> SortedCreator(15)
                EnumSet::class.java.isAssignableFrom(rawType) -> EnumSetCreator(type, 0)
                Set::class.java.isAssignableFrom(rawType) -> HashCreator(15)
                Queue::class.java.isAssignableFrom(rawType) -> OrderedCreator(15)
                else -> LinkedCreator(15)
            }
        } else if (Map::class.java.isAssignableFrom(rawType)) {
            constructor = when {
                ConcurrentNavigableMap::class.java.isAssignableFrom(rawType) -> MapCreator(15)
                ConcurrentMap::class.java.isAssignableFrom(rawType) -> HashCreator(14)
                SortedMap::class.java.isAssignableFrom(rawType) -> OrderedCreator(14)
                // A parameterized map whose key type is not String gets LinkedCreator(14); e.g.
                // Map<Integer, X> takes this branch, while Map<String, X> or a raw map falls to
                // MapCreator(14).
                type is ParameterizedType && !String::class.java.isAssignableFrom(
                    Types.getRawType(Types.canonicalize(type.actualTypeArguments[0]))
                ) -> LinkedCreator(14)

                else -> MapCreator(14)
            }
        }
        if (constructor != null) {
            return constructor
        }
        // Reached only for types with no no-argument constructor that are neither collections nor
        // maps.
        return UnsafeCreator(rawType, type)
    }

    /**
     * On the first call, builds a map from backend name to factory class name using the discovery
     * service's metadata and caches it in extra; later calls reuse that map.
     */
    fun getFactory(backendName: String): CctBackendFactory? {
        if (extra == null) {
            val context = payload as Context
            var metaData: Bundle? = null
            try {
                // 128 is PackageManager.GET_META_DATA; without it, metaData would not be filled
                // in.
                val installedPackageInfo =
                    context.packageManager?.getServiceInfo(
                        ComponentName(
                            context,
                            TransportBackendDiscovery::class.java
                        ), 128
                    )
                if (installedPackageInfo != null) {
                    metaData = installedPackageInfo.metaData
                }
            } catch (e: PackageManager.NameNotFoundException) {
                metaData = null
            }
            val map: Map<String, String>
            if (metaData == null) {
                map = Collections.emptyMap()
            } else {
                val hashMap = HashMap<String, String>()
                for (key in metaData.keySet()) {
                    val value = metaData[key]
                    // Only string values under keys starting with backend: count; e.g. key
                    // backend:Foo with value "a, ,b" maps a and b to Foo, skips the blank piece,
                    // and lets a later key overwrite a name already mapped.
                    if (value is String && key.startsWith("backend:")) {
                        for (split2 in value.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray<String>()) {
                            val trim = split2.trim { it <= ' ' }
                            if (trim.isNotEmpty()) {
                                hashMap[trim] = key.substring("backend:".length)
                            }
                        }
                    }
                }
                map = hashMap
            }
            // An empty map is cached too, so a missing service is looked up only once.
            this.extra = map
        }
        val className: String? = (extra as Map<String, String>)[backendName]
        if (className == null) {
            return null
        }
        // Any reflection failure below falls through to the null return, the same result as an
        // unknown backend name.
        try {
            return Class.forName(className)
                .asSubclass(CctBackendFactory::class.java).getDeclaredConstructor().newInstance()
        } catch (_: ClassNotFoundException) {
            String.format("Class %s is not found.", className)
        } catch (_: IllegalAccessException) {
            String.format("Could not instantiate %s.", className)
        } catch (_: InstantiationException) {
            String.format("Could not instantiate %s.", className)
        } catch (_: NoSuchMethodException) {
            String.format("Could not instantiate %s", className)
        } catch (_: InvocationTargetException) {
            String.format("Could not instantiate %s", className)
        }
        return null
    }

    /**
     * Builds one assignment per rollout entry, taking the parameter value from the active
     * container, then the defaults container, then an empty string.
     */
    @Throws(RemoteConfigException::class)
    fun getRolloutsState(container: ConfigContainer): RolloutsState {
        val rollouts = container.rolloutMetadata
        val templateVersion = container.templateVersion
        val assignments = HashSet<RolloutAssignment>()
        for (i in 0 until rollouts.length()) {
            try {
                val rollout = rollouts.getJSONObject(i)
                val rolloutId = rollout.getString("rolloutId")
                val affectedKeys = rollout.getJSONArray("affectedParameterKeys")
                if (affectedKeys.length() > 1) {
                    String.format("Rollout has multiple affected parameter keys.Only the first key will be included in RolloutsState. rolloutId: %s, affectedParameterKeys: %s", rolloutId, affectedKeys)
                }
                // Only the first affected key is used, and an empty array yields an empty key.
                val parameterKey = affectedKeys.optString(0, "")
                val activeContainer = (payload as ConfigCacheClient).getContainer()
                var parameterValue: String? = null
                if (activeContainer != null) {
                    try {
                        parameterValue = activeContainer.configs.getString(parameterKey)
                    } catch (e: JSONException) {
                        parameterValue = null
                    }
                }
                // Falls back to the defaults in extra only when the active container is missing or
                // has no value for the key.
                if (parameterValue == null) {
                    val defaultsContainer = (extra as ConfigCacheClient).getContainer()
                    var defaultValue: String? = null
                    if (defaultsContainer != null) {
                        try {
                            defaultValue = defaultsContainer.configs.getString(parameterKey)
                        } catch (e: JSONException) {
                        }
                    }
                    parameterValue = if (defaultValue != null) {
                        defaultValue
                    } else {
                        ""
                    }
                }
                val builder = RolloutAssignmentBuilder()
                if (rolloutId == null) {
                    throw NullPointerException("Null rolloutId")
                }
                builder.rolloutId = rolloutId
                val variantId = rollout.getString("variantId")
                if (variantId == null) {
                    throw NullPointerException("Null variantId")
                }
                builder.variantId = variantId
                if (parameterKey == null) {
                    throw NullPointerException("Null parameterKey")
                }
                builder.parameterKey = parameterKey
                builder.parameterValue = parameterValue
                builder.templateVersion = templateVersion
                builder.flags = builder.flags or 1
                assignments.add(builder.build())
            } catch (e: JSONException) {
                throw RemoteConfigException("Exception parsing rollouts metadata to create RolloutsState.", e)
            }
        }
        return RolloutsState(assignments)
    }

    /**
     * A resource reference takes precedence over a literal value; e.g. a value pointing to a
     * boolean resource is read from resources, a literal "true" is parsed directly, and an absent
     * attribute returns defaultValue.
     */
    fun getBooleanAttribute(s: String, defaultValue: Boolean): Boolean {
        val attributeSet = extra as AttributeSet
        val resourceId = attributeSet.getAttributeResourceValue(null, s, 0)
        // Zero is what getAttributeResourceValue returns when the attribute is not a resource
        // reference.
        if (resourceId != 0) {
            return (payload as Application).resources.getBoolean(resourceId)
        }
        return attributeSet.getAttributeBooleanValue(null, s, defaultValue)
    }

    override fun onCancel() {
        val activity = extra as DmmGameAuthenticationActivity
        activity.onAuthCancel()
    }

    /**
     * Without a handler, replies with the last stored map, which starts empty; with a handler,
     * only getKeyboardState is supported.
     */
    override fun onMethodCall(call: MethodCall, result: MethodResult) {
        val keyboardChannel = extra as KeyboardChannel
        if ((keyboardChannel.handler as KeyboardManager?) == null) {
            (result as ReplyResult).success(payload as Map<*, *>)
            return
        }
        if (call.method != "getKeyboardState") {
            (result as ReplyResult).notImplemented()
            return
        }
        try {
            // Stores a read-only view of the first responder's pressing records in payload, so
            // later replies without a handler return this latest map.
            payload = Collections.unmodifiableMap(
                (((keyboardChannel.handler as KeyboardManager).responders as Array<Responder>)[0] as KeyEmbedderResponder).pressingRecords
            )
        } catch (e: IllegalStateException) {
            val message = e.message
            (result as ReplyResult).error(
                "error", message, null
            )
        }
        (result as ReplyResult).success(payload as Map<*, *>)
    }

    override fun onSuccess() {
        val activity = extra as DmmGameAuthenticationActivity
        activity.onSuccess()
    }

    /**
     * A null or empty attribute gives the default; any other text must parse as an int, or
     * Integer.parseInt throws NumberFormatException.
     */
    fun getIntAttribute(defaultValue: Int, s: String): Int {
        val value = getStringAttribute(s)
        return if (Strings.isNullOrEmpty(value)) {
            defaultValue
        } else {
            Integer.parseInt(value)
        }
    }

    /**
     * Uses the same resource-first rule as getBooleanAttribute, returning the resource string when
     * the attribute is a reference.
     */
    fun getStringAttribute(s: String?): String? {
        val attributeSet = extra as AttributeSet
        val attributeResourceValue = attributeSet.getAttributeResourceValue(null, s, 0)
        return if (attributeResourceValue != 0) (payload as Application).getString(
            attributeResourceValue
        ) else attributeSet.getAttributeValue(null, s)
    }

    fun getTags(s: String?): ArrayList<String?> {
        // A null id is bound as SQL NULL, and since work_spec_id = NULL is never true, the query
        // then returns no rows.
        val e = SqlQuery.acquire(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?")
        if (s == null) {
            e.bindNull(1)
        } else {
            e.bindString(1, s)
        }
        val workDatabaseImpl: RoomDatabase = payload as WorkDatabase_Impl
        // Checked before querying, so a blocking read does not run inside a suspending
        // transaction.
        workDatabaseImpl.assertNotSuspendingTransaction()
        val cursor: Cursor = SupportUtils.query(
            workDatabaseImpl, e, false
        )
        try {
            val arrayList = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                arrayList.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
            return arrayList
        } finally {
            cursor.close()
            e.release()
        }
    }

    /**
     * Passes the state to payload, then resolves the future: success sets its value, failure
     * completes it with the failure's throwable, and any other state, such as IN_PROGRESS, leaves
     * it pending.
     */
    fun markState(state: OperationState) {
        (payload as K_2<Any?>).d(state)
        val z = state is OperationSuccess
        val extra = extra as SettableFuture
        if (z) {
            extra.set(state as OperationSuccess)
        } else if (state is OperationFailure) {
            extra.setException(state.throwable)
        }
    }

    fun onTypefaceResult(typefaceResult: TypefaceResult) {
        val instance: Int = typefaceResult.result

        val task = extra as HandlerExecutor
        val manager = payload as FontCallback

        // A result of 0 delivers the typeface, and any other value posts a failure carrying that
        // code; both run through the executor instead of on the calling thread.
        if (instance == 0) {
            task.execute(
                TypefaceRetrievedTask(
                    26, manager, typefaceResult.typeface
                )
            )
        } else {
            task.execute(RequestFailedTask(manager, instance, 1))
        }
    }

    /**
     * Tag 7 prints the wrapped map; every other tag uses the default object string.
     */
    override fun toString(): String {
        if (type == 7) {
            return (payload as Map<*, *>).toString()
        }
        return super.toString()
    }

    /**
     * Walks parent links from the given index until -1, prepending each short name so the
     * outermost name ends up first.
     */
    fun collectNameParts(i: Int): Triple<List<String?>, List<String?>, Boolean> {
        val packageParts = LinkedList<String?>()
        val classParts = LinkedList<String?>()
        var isLocal = false
        var index = i
        while (index != -1) {
            val name = (extra as QualifiedNameTable).names[index] as QualifiedName
            val shortNameIndex = name.shortNameIndex
            val s = (payload as StringTable).strings[shortNameIndex] as String?
            when (name.kind!!.ordinal) {
                0 -> classParts.addFirst(s)
                1 -> packageParts.addFirst(s)
                2 -> {
                    classParts.addFirst(s)
                    isLocal = true
                }

                else -> throw NoWhenBranchMatchedException()
            }
            index = name.parentIndex
        }
        return Triple(packageParts, classParts, isLocal)
    }

    /**
     * Sends a PUT to the channel's location, authenticated with a token scoped to that channel id.
     */
    suspend fun updateChannel(
        channelId: String,
        channel: ChannelPayload
    ): Response {
        UALog.d(null, ChannelUpdateMessage(12, channelId, channel))
        val uri = getChannelLocation(channelId)
        val k2 = ChannelAuthToken(channelId)
        val p2 = JsonBody(channel)
        val map = mapOf("Accept" to "application/vnd.urbanairship+json; version=3;")
        val request = Request(uri, "PUT", k2, p2, map)
        val response = (extra as RequestSession).execute(request) as Response
        // Keeps the status, body, headers and exception of the raw response, but replaces its
        // result with the channel id and location.
        val result = Response(
            response.status,
            ChannelResult(channelId, uri.toString()),
            response.body,
            response.headers,
            response.exception
        )
        SupportUtils.logResponse(result, ChannelResultLogger(channelId, result, 0))
        return result
    }

    /**
     * When payload holds no handler, the event is dropped without being posted.
     */
    fun postEvent(event: Event) {
        (payload as Handler?)?.post(PostedTask(23, this, event))
    }

    /**
     * Values of type q_2 go to the entry registered in payload under their B key, or to extra when
     * there is none; every other value is returned unchanged.
     */
    fun evaluate(scope: Scope, value: n_2): n_2? {
        M_2.i(scope)
        if (value is q_2) {
            val arguments = value.C
            val functions = payload as HashMap<*, *>
            val s = value.B
            return (if (functions.containsKey(s)) functions[s] as s_2 else extra as s_2)
                .b(s, arguments, scope)
        }
        return value
    }

    /**
     * Registers the function under the string form of each element of its list, overwriting any
     * earlier registration under the same string.
     */
    fun register(function: s_2) {
        for (command in function.a as ArrayList<E_2>) {
            val s = command.toString()
            (payload as HashMap<String, s_2>)[s] = function
        }
    }

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimatedDrawable(
            source: ImageDecoder.Source,
            w: Int,
            h: Int,
            options: Options?
        ): DrawableResource {
            // The listener receives the target width, height and options while the header is
            // decoded.
            val listenerRequired =
                ImageDecoder.decodeDrawable(source, HeaderDecodedListener(w, h, options))
            // Only animated drawables are accepted; any other decoded drawable raises IOException.
            if (listenerRequired is AnimatedImageDrawable) {
                return DrawableResource(listenerRequired, 2)
            } else {
                throw IOException(
                    "Received unexpected drawable type for animated image, failing: " + listenerRequired
                )
            }
        }
    }
}
