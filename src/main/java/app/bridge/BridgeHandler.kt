/*
 * One class serves many unrelated callback and provider interfaces, and each instance acts in a
 * single role chosen by its constructor. Every constructor records an integer kind and usually
 * stores one object in the untyped payload field. The methods for that role cast payload back to
 * the type stored there, so calling a method meant for another role fails with a
 * ClassCastException. Only toString and onMethodCall branch on kind. Roles include building
 * reflective property and function references, relaying accessibility messages, answering cursor
 * method calls, merging tracked state atomically, and loading records, configuration and display
 * history through suspend functions.
 */
package app.bridge

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.view.accessibility.AccessibilityEvent
import android.widget.EditText
import app.auth.AuthServiceFactory
import app.auth.RecordItem
import app.automation.CachedEntry
import app.bridge2.AccessibilityLink
import app.bridge2.ChannelHandler
import app.bridge2.HistoryReader
import app.bridge2.TaggedDispatcher
import app.bridge2.TaggedPayload
import app.callables.CallableContainer
import app.callables.FunctionHandle
import app.callables.MutablePropertyRef0
import app.callables.MutablePropertyRef1
import app.callables.MutablePropertyRef2
import app.callables.PropertyRef0
import app.callables.PropertyRef1
import app.callables.PropertyRef2
import app.config.ConfigLoader
import app.cursor.CursorController
import app.cursor.ReplyResult
import app.database.RecordDatabase
import app.declarations.ClassDescriptor
import app.declarations.ConstructorDescriptor
import app.declarations.PackageFragment
import app.declarations.PackageView
import app.declarations.PropertyDescriptor
import app.declarations.PropertyGetter
import app.declarations.PropertySetter
import app.declarations.ReceiverParameter
import app.declarations.ScriptDescriptor
import app.declarations.TypeAlias
import app.declarations.TypeParameter
import app.declarations.ValueParameter
import app.descriptors.DescriptorVisitor
import app.descriptors.FunctionDescriptor
import app.di.AppModule
import app.endpoints.Endpoint
import app.engine.BinaryReply
import app.engine.MessageTarget
import app.errors.ReflectionError
import app.factories.ObjectFactory
import app.flow.AppController
import app.flow.StateCell
import app.fonts.FontLoader
import app.fonts.TypefaceCallback
import app.functions.UnaryFunction
import app.history.FailedHistoryMessage
import app.history.MessageDisplayHistory
import app.images.ImageCallback
import app.inject.ValueProvider
import app.json.JsonNode
import app.json.JsonParseException
import app.lambdas.LambdaBase
import app.messaging.BinaryCodec
import app.messaging.BinaryHandler
import app.messaging.CallChannel
import app.messaging.CallCodec
import app.messaging.CallHandler
import app.messaging.ChannelCall
import app.messaging.MessageHandler
import app.messaging.MethodResult
import app.messaging.Messenger
import app.platform.ChannelOwner
import app.properties.ReadableProperty
import app.records.LazyProvider
import app.records.RecordQuery
import app.records.StoredItemView
import app.results.ResultChecks
import app.runtime.NoBranchMatchedException
import app.services.ServiceBinding
import app.state.ClearedState
import app.state.FinalState
import app.state.IdleState
import app.state.RankedState
import app.state.StateCompleter
import app.state.StateResolver
import app.state.TrackedState
import app.store.FetchMode
import app.store.RecordStore
import app.store.StoredItem
import com.urbanairship.UALog
import io.flutter.view.g_2
import java.io.File
import java.io.Serializable
import java.nio.ByteBuffer
import java.util.HashMap

open class BridgeHandler :
    ValueProvider,
    ServiceBinding,
    StateResolver,
    MessageHandler,
    DescriptorVisitor,
    io.flutter.plugin.editing.a_2,
    ImageCallback,
    TypefaceCallback,
    ObjectFactory,
    BinaryHandler,
    CallHandler {

    /**
     * Role tag fixed at construction; toString treats 0 and onMethodCall treats 27 specially, and
     * every other value falls to their default branches.
     */
    @JvmField
    val kind: Int

    /**
     * Untyped role object whose runtime type must match the cast in whichever method is called; no
     * method here reassigns it after construction.
     */
    @JvmField
    var payload: Any? = null

    /**
     * Leaves payload null until a secondary constructor or a caller sets it.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(payload: Any?, kind: Int) {
        this.kind = kind

        this.payload = payload
    }

    /**
     * Stores the context's cache directory rather than the context itself, so the instance keeps
     * only the File.
     */
    constructor(context: Context) : this(17) {

        val cacheDir: File = context.cacheDir

        payload = cacheDir
    }

    constructor(container: CallableContainer) : this(12) {

        payload = container
    }

    /**
     * Starts a new StateCell at IdleState, which updateState replaces on its first successful
     * call.
     */
    constructor() : this(7) {

        payload = AppController.createState(IdleState)
    }

    /**
     * The cast requires the builder to be a LambdaBase; resolve later casts it back to
     * UnaryFunction to invoke it.
     */
    constructor(builder: UnaryFunction) : this(9) {

        val init: UnaryFunction = builder

        payload = init as LambdaBase
    }

    constructor(handler: Endpoint, data: Endpoint) : this(2) {

        val other: Endpoint = data

        payload = other
    }

    /**
     * Registers a TaggedDispatcher wrapping this instance as handler on the flutter/keyboard
     * channel with the shared call codec; payload stays null.
     */
    constructor(messenger: Messenger) : this(28) {

        val sub: TaggedDispatcher = TaggedDispatcher(this)

        CallChannel(messenger, "flutter/keyboard", CallCodec.shared, null).setHandler(sub)
    }

    /**
     * Wraps the text field in a TaggedDispatcher and keeps the dispatcher as payload.
     */
    constructor(text: EditText) : this(18) {

        payload = TaggedDispatcher(text)
    }

    override fun toString(): String {

        // For kind 0, payload is read as a nullable Boolean: null prints as not initialized, while
        // true gives NotNullProperty(value=true).
        return when (kind) {
            0 -> {
                return buildString {
                    append("NotNullProperty").append("(")
                    append(
                        if ((payload as Boolean?) != null) {
                            "value=$payload"
                        } else {
                            "value not initialized yet"
                        },
                    )
                    append(")")
                }
            }
            else -> {
                super.toString()
            }
        }
    }

    /**
     * Same nullable-Boolean convention as toString: a null payload throws an error naming the
     * property instead of returning a default.
     */
    fun getValue(property: ReadableProperty, thisRef: Any?): Boolean {

        return payload as Boolean? ?: throw IllegalStateException(
            "Property ${property.name} should be initialized before get.",
        )
    }

    override fun visitTypeAlias(
        descriptor: TypeAlias,
        data: Any?,
    ): Any? {

        return null
    }

    /**
     * Chooses among six reference classes by mutability and receiver count, all sharing the
     * CallableContainer held in payload. For example, a read-only property with a dispatch
     * receiver and no extension receiver gives variance 1 and returns PropertyRef1.
     */
    override fun visitProperty(
        descriptor: PropertyDescriptor,
        data: Any?,
    ): Any? {

        val property: PropertyDescriptor = descriptor

        // True for mutable properties, which take the Mutable reference classes below.
        val isIgnored: Boolean = property.isMutable

        val isFirstVarargVariance: Boolean = property.dispatchReceiver != null

        val isSecondVarargVariance: Boolean = property.extensionReceiver != null

        // Number of receivers the property reference is bound to.
        val variance: Int = (if (isFirstVarargVariance) 1 else 0) + (if (isSecondVarargVariance) 1 else 0)

        if (isIgnored) {
            when (variance) {
                0 -> {
                    return MutablePropertyRef0(payload as CallableContainer, descriptor)
                }
                1 -> {
                    return MutablePropertyRef1(payload as CallableContainer, descriptor)
                }
                2 -> {
                    return MutablePropertyRef2(payload as CallableContainer, descriptor)
                }
            }
        } else {
            when (variance) {
                0 -> {
                    return PropertyRef0(payload as CallableContainer, descriptor)
                }
                1 -> {
                    return PropertyRef1(payload as CallableContainer, descriptor)
                }
                2 -> {
                    return PropertyRef2(payload as CallableContainer, descriptor)
                }
            }
        }

        // Reached only if variance falls outside 0 to 2, which the sum of two 0-or-1 terms rules
        // out.
        throw ReflectionError("Unsupported property: $descriptor")
    }

    /**
     * Runs the stored builder lambda with the completer and returns its result directly.
     */
    override fun resolve(
        completer: StateCompleter,
    ): Any? {

        return (payload as LambdaBase as UnaryFunction).invoke(completer)
    }

    /**
     * Constructors, getters and setters all delegate here, so each becomes a FunctionHandle over
     * the same container.
     */
    override fun visitFunction(
        descriptor: FunctionDescriptor,
        data: Any?,
    ): Any? {

        return FunctionHandle(payload as CallableContainer, descriptor)
    }

    override fun onBinaryMessage(
        buffer: ByteBuffer,
        reply: BinaryReply,
    ) {

        BinaryCodec.decode(buffer)

        payload as MessageTarget
    }

    override fun visitConstructor(
        descriptor: ConstructorDescriptor,
        data: Any?,
    ): Any? {

        return visitFunction(descriptor, data)
    }

    /**
     * Class, receiver, parameter, package, type alias and script descriptors yield null, so
     * callers receive no reference for them.
     */
    override fun visitClass(
        descriptor: ClassDescriptor,
        data: Any?,
    ): Any? {

        return null
    }

    override fun visitGetter(
        descriptor: PropertyGetter,
        data: Any?,
    ): Any? {

        return visitFunction(descriptor, data)
    }

    override fun visitReceiver(
        descriptor: ReceiverParameter,
        data: Any?,
    ): Any? {

        return null
    }

    override fun visitValueParameter(
        descriptor: ValueParameter,
        data: Any?,
    ): Any? {

        return null
    }

    override fun visitPackageView(
        data: Any?,
        descriptor: PackageView,
    ): Any? {

        return null
    }

    override fun visitTypeParameter(
        descriptor: TypeParameter,
        data: Any?,
    ): Any? {

        return null
    }

    /**
     * Refreshes only when applyTypeface returns true.
     */
    override fun onTypefaceLoaded(
        typeface: Typeface,
    ) {

        val loader: FontLoader = payload as FontLoader

        if (loader.applyTypeface(typeface)) {
            loader.refresh(false)
        }
    }

    override fun visitPackageFragment(
        descriptor: PackageFragment,
        data: Any?,
    ): Any? {

        return null
    }

    override fun visitScript(
        descriptor: ScriptDescriptor,
        data: Any?,
    ): Any? {

        return null
    }

    override fun visitSetter(
        descriptor: PropertySetter,
        data: Any?,
    ): Any? {

        return visitFunction(descriptor, data)
    }

    /**
     * Expects message to be a map with a String type, an optional data map and an optional Int
     * nodeId. Without a handler on the link it replies at once and does nothing else. Otherwise
     * unknown types are ignored, and each path that completes normally replies with null.
     */
    override fun onMessage(
        message: Any?,
        reply: ChannelHandler,
    ) {

        val payload1: AccessibilityLink = payload as AccessibilityLink

        val semanticsOwner = payload1.handler

        if (semanticsOwner == null) {
            reply.queueBuffer(null)

            return
        }

        val doc: HashMap<String, Any?> = message as HashMap<String, Any?>

        val type: String = doc["type"] as String

        val data: HashMap<String, Any?>? = doc["data"] as HashMap<String, Any?>?

        when (type) {
            "tooltip" -> {
                // data must be present for tooltip and announce messages; the !! throws otherwise,
                // before any reply is sent.
                val tooltip: String? = data!!["message"] as String?

                if (tooltip != null) {
                    val nodeProvider: io.flutter.view.a_2 = payload1.handler as io.flutter.view.a_2

                    // Tooltips are only announced manually before API 28.
                    if (Build.VERSION.SDK_INT < 28) {
                        val provider: g_2 = nodeProvider.a as g_2

                        val event: AccessibilityEvent = provider.e(0, 32)

                        event.text.add(tooltip)

                        provider.i(event)
                    }
                }
            }
            "announce" -> {
                val announcement: String? = data!!["message"] as String?

                if (announcement != null) {
                    val provider: g_2 = (payload1.handler as io.flutter.view.a_2).a as g_2

                    provider.a.announceForAccessibility(announcement)
                }
            }
            "tap" -> {
                // Tap, longPress and focus read nodeId from the top-level map, not from data, and
                // pass it with the constants 1, 2 and 8 respectively.
                val tapId: Int? = doc["nodeId"] as Int?

                if (tapId != null) {
                    val anchorNode: Int = tapId

                    val provider: g_2 = (payload1.handler as io.flutter.view.a_2).a as g_2

                    provider.h(anchorNode, 1)
                }
            }
            "longPress" -> {
                val longPressId: Int? = doc["nodeId"] as Int?

                if (longPressId != null) {
                    val anchorNode: Int = longPressId

                    val provider: g_2 = (payload1.handler as io.flutter.view.a_2).a as g_2

                    provider.h(anchorNode, 2)
                }
            }
            "focus" -> {
                val focusId: Int? = doc["nodeId"] as Int?

                if (focusId != null) {
                    val anchorNode: Int = focusId

                    val provider: g_2 = (payload1.handler as io.flutter.view.a_2).a as g_2

                    provider.h(anchorNode, 8)
                }
            }
        }

        reply.queueBuffer(null)
    }

    /**
     * Provides the package name of the module's context; a null name throws rather than being
     * returned.
     */
    override fun get(): Any? {

        return ((payload as AppModule).context as Context).packageName
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }

    fun currentState(): TrackedState {

        return (payload as StateCell).value as TrackedState
    }

    /**
     * Resolves the loader lazily, then rethrows any failure carried in the outcome, so a normal
     * return carries a successful outcome.
     */
    suspend fun loadConfig(): Any? {

        val loader: ConfigLoader = (payload as LazyProvider).get() as ConfigLoader

        val outcome: Any? = ConfigLoader.load(loader)

        ResultChecks.throwOnFailure(outcome)

        return outcome
    }

    /**
     * A missing cache entry, an entry without data, and JSON that fails to parse all give an empty
     * history of two nulls; only the parse failure is logged.
     */
    suspend fun fetchMetadata(identifier: String): MessageDisplayHistory {

        val payload1: CachedEntry? = (payload as TaggedPayload).fetchByKey(identifier) as CachedEntry?

        val source: JsonNode? = payload1?.data

        if (source != null) {
            return try {
                HistoryReader.fromJson(source)
            } catch (err: JsonParseException) {
                UALog.e(err, FailedHistoryMessage.DEFAULT)

                MessageDisplayHistory(null, null)
            }
        } else {
            return MessageDisplayHistory(null, null)
        }
    }

    /**
     * Loads every stored record and wraps each in a RecordItem; an empty table gives an empty
     * list.
     */
    suspend fun fetchAll(): Serializable {

        val session: RecordDatabase = getSession()

        return session.recordDao.getAll().map { record ->

            RecordItem(record)
        } as Serializable
    }

    /**
     * Each call goes through the lazy provider rather than caching the database in this instance.
     */
    fun getSession(): RecordDatabase {

        return (payload as LazyProvider).get() as RecordDatabase
    }

    /**
     * Filters in memory after loading all records, keeping those whose key equals the request's
     * key; with no match the list is empty.
     */
    suspend fun findMatching(
        request: RecordQuery,
    ): Serializable {

        return getSession().recordDao.getAll().filter { record ->

            record.key == request.key
        }.map { record ->

            RecordItem(record)
        } as Serializable
    }

    /**
     * Compare-and-set loop that reads the cell, picks a candidate, and retries if another thread
     * changed the value in between. For example, a current ranked priority of 5 with a new
     * priority of 5 keeps the current state, while a new priority of 6 replaces it.
     */
    fun updateState(newState: TrackedState) {

        var flow: StateCell

        var current: Any?

        var candidate: TrackedState

        // Keeps a final state or a ranked state of at least equal priority; otherwise swaps in newState.
        do {
            flow = payload as StateCell

            current = flow.value

            val state: TrackedState = current as TrackedState

            // Cleared and idle states are always replaced by newState.
            if (state is ClearedState || state == IdleState) {
                candidate = newState
            } else {
                if (state is RankedState) {
                    val currentPriority: Int = state.priority

                    if (newState.priority <= currentPriority) {
                        candidate = state
                    } else {
                        candidate = newState
                    }
                } else {
                    // A final state is never replaced.
                    if (state is FinalState) {
                        candidate = state
                    } else {
                        // Any state that is not cleared, idle, ranked or final stops the update
                        // with an exception.
                        throw NoBranchMatchedException()
                    }
                }
            }
        } while (!flow.compareAndSet(current, candidate))
    }

    /**
     * Only activateSystemCursor is handled. An error while setting the cursor replies with an
     * error code and message, then returns; success replies true.
     */
    override fun onMethodCall(call: ChannelCall, result: MethodResult) {

        when (kind) {
            27 -> {
                payload as ChannelOwner
            }
            else -> {
                val payload1: com.bumptech.glide.g_2 = payload as com.bumptech.glide.g_2

                val cursorManager: CursorController? = payload1.C as CursorController?

                if (cursorManager != null) {
                    val callHandler: String = call.method

                    // The outer catch turns failures outside the activation call, such as a
                    // non-map argument, into an Unhandled error reply.
                    try {
                        when (callHandler) {
                            "activateSystemCursor" -> {
                                val activationResult: HashMap<String, Any?> = call.arguments as HashMap<String, Any?>

                                val kind: String? = activationResult["kind"] as String?

                                try {
                                    val activation: String? = kind

                                    (payload1.C as CursorController).activateCursor(activation)
                                } catch (except: Exception) {
                                    val failureMessage: String = "Error when setting cursors: " + except.message

                                    (result as ReplyResult).error("error", failureMessage, null)

                                    return
                                }

                                val success: Boolean = true

                                (result as ReplyResult).success(success)
                            }
                        }
                    } catch (e: Exception) {
                        val errorMessage: String = "Unhandled error: " + e.message

                        (result as ReplyResult).error("error", errorMessage, null)
                    }
                }
            }
        }
    }

    /**
     * A name for which keyFor gives no key returns null without fetching; otherwise the item is
     * fetched in standard mode and wrapped, and a missing item gives null.
     */
    suspend fun lookupFont(name: String): StoredItemView? {

        val store: RecordStore = (payload as AuthServiceFactory).create() as RecordStore

        val fontKey: String? = RecordStore.keyFor(name)

        if (fontKey == null) {
            return null
        }

        val loaded: StoredItem? = store.source.fetch(fontKey, FetchMode.STANDARD) as StoredItem?

        if (loaded != null) {
            return StoredItemView(loaded)
        } else {
            return null
        }
    }
}
