/*
 * Bundles many unrelated helpers into one class: the integer kind, fixed by the constructor,
 * decides what the untyped slots first, second and third hold, and each method casts those slots
 * to the types it needs. A method therefore works only on an instance built by the matching
 * constructor; a mismatch fails with a ClassCastException. The groups include contact and channel
 * HTTP calls, a properties-based config reader, cue timing, caption and subtitle track wiring, an
 * audio chain, image header probing, layout measuring, ViewModel lookup, a validation cache and a
 * mapper from Java types to Kotlin types. Some groups need a call order, such as
 * prepareCaptionTracks before SEI data arrives.
 */
package airship.contacts

import android.content.ClipDescription
import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.LocationManager
import android.media.LoudnessCodecController
import android.media.MediaCodec
import android.net.Uri
import android.os.Handler
import android.os.ParcelFileDescriptor
import android.util.SparseArray
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import annotations.AnnotationDefaults
import annotations.CompositeAnnotations
import audio.SilenceSkippingProcessor
import audioprocessing.AudioProcessor
import audioprocessing.SonicProcessor
import audioprocessing.StreamFormat
import builtins.PrimitiveType
import builtinsutil.BuiltInsUtils
import checks.Preconditions
import com.bumptech.glide.d_2
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder
import com.galratix.android.lib.auth.AuthenticationListener
import com.galratix.android.lib.auth.listener.TokenEventCancelReason
import com.galratix.android.lib.auth.model.HttpError
import com.galratix.games.flutter.android.plugin.PluginBaseResponse
import com.galratix.games.flutter.android.plugin.auth.AuthPluginResponse
import com.google.android.gms.internal.measurement.c_2
import com.urbanairship.UALog
import com.urbanairship.meteredusage.EventsDatabase_Impl
import contactdata.TagGroupsMutation
import contactmodel.ChannelType
import contextprovider.ContextProvider
import converters.TypeConverterSet
import descriptors.ClassDescriptor
import descriptors.TypeParameterDescriptor
import descriptorutils.DescriptorUtils
import di.Factory
import dispatch.AuthState
import dispatch.DispatchRunnable
import dispatch.UserIdHelper
import errors.ErrorTypeKind
import errors.ErrorUtils
import extraction.ExtractorOutput
import extraction.SeekMap
import extraction.TrackOutput
import http.AppTokenAuth
import http.ChannelTokenAuth
import http.ContactTokenAuth
import http.HttpRequest
import http.JsonBody
import http.RequestException
import http.ResponseResult
import imageparsing.HeaderParser
import imaging.ImageReader
import imaging.RecyclableStream
import inject.ValueProvider
import inputcontent.InputContentInfoImpl
import javamodel.JavaType
import javaresolve.LazyAnnotations
import javaresolve.ResolverComponents
import javaresolve.TypeParameterResolver
import javastructure.ClassifierJavaType
import javastructure.JavaArrayType
import javastructure.JavaClass
import javastructure.JavaTypeParameter
import javastructure.PrimitiveJavaType
import javastructure.WildcardJavaType
import jobs.JobInfoScheduler
import jobs.SchedulerConfig
import json.JsonMap
import jvmtypes.JvmPrimitiveType
import layoutinfo.LabelInfo
import layoutmodel.Background
import layoutmodel.LabelModel
import layoutmodel.ModelListener
import layoutstate.LayoutState
import layoututil.DefaultClock
import layoututil.LayoutUtils
import layoututil.PlatformNames
import layoututil.StateResolver
import lazyjava.ResolverContext
import location.LocationListeners
import logging.ResultLogging
import loudness.DefaultLoudnessUpdater
import mapping.ClassMappings
import mapping.JavaToKotlin
import measure.Measure
import measurer.Measurer
import media.Format
import media.FormatBuilder
import media.MimeTypes
import mediautil.Assertions
import mediautil.Util
import messaging.BinaryMessenger
import messaging.MethodCallHandler
import messaging.MethodResult
import messaging.StandardCodec
import network.ServiceHelper
import nullability.NullabilityAnnotations
import pool.ArrayPool
import reporting.Reporter
import runtime.RuntimeConfig
import scheduling.SchedulerConfigFactory
import sei.ReorderingSeiQueue
import sei.SeiParser
import sessions.AppInfo
import store.EventStore
import strings.StringUtils
import subtitles.Subtitle
import subtitles.SubtitleParserFactory
import subtitles.TranscodingTrackOutput
import support.IncomingMethodCallHandler
import support.UpperBoundEraser
import support.ValidatorApiClient
import tasks.CompletionListener
import tasks.Task
import text.Cue
import timeouts.TimeoutRegistry
import transport.TransportContext
import transportdata.Priority
import tsextractor.TrackIdGenerator
import typeattrs.JavaTypeAttributes
import typeattrs.JavaTypeFlexibility
import typeattrs.RawProjectionComputer
import typeattrs.RawType
import typeattrs.TypeNames
import types.KotlinType
import types.KotlinTypeFactory
import types.LazyWrappedType
import types.SimpleType
import types.StarProjections
import types.TypeConstructor
import types.TypeProjection
import types.TypeProjectionImpl
import types.TypeUsage
import types.UnwrappedType
import types.Variance
import typeutils.TypeUtils
import viewmodel.CreationExtras
import viewmodel.MutableCreationExtras
import viewmodelkeys.ViewModelKey
import views.ModelView
import webvtt.CueInfo
import widgets.TrackFormats
import widgets.Widget
import widgets.WidgetContainer
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Method
import java.net.MalformedURLException
import java.net.URL
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.Properties
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ScheduledFuture
import java.util.regex.Pattern
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass

/**
 * Holds several unrelated helpers; [kind] tells which one an instance is, and the meaning of
 * [first], [second] and [third] depends on it.
 */
class AirshipContactClient :
    Subtitle,
    AuthenticationListener,
    ImageReader,
    InputContentInfoImpl,
    Factory,
    CompletionListener,
    ExtractorOutput,
    ModelListener {

    /**
     * Fixed at construction and never changed. The constructors that take a kind argument switch
     * on it to choose which slots to fill, and clone only supports 17.
     */
    @JvmField
    val kind: Int

    /**
     * The meaning depends on kind. The request methods read it as a RuntimeConfig, the type mapper
     * as a ResolverContext, the cue methods as the cue list, and build as the backend name.
     */
    @JvmField
    var first: Any? = null

    /**
     * The meaning depends on kind. For example, it holds the ServiceHelper for requests, the
     * unsorted start and end times for cues, or the config map read by getString.
     */
    @JvmField
    var second: Any? = null

    /**
     * The meaning depends on kind. For example, it holds the sorted event times, the rewinder used
     * by the image probes, the UpperBoundEraser, or the last resolved label text.
     */
    @JvmField
    var third: Any? = null

    /**
     * Kind 20. The LocationListeners object is created here, so each instance gets its own set
     * next to the context and manager it was given.
     */
    constructor(context: Context, manager: LocationManager) {
        this.kind = 20
        this.third = LocationListeners()
        this.first = context
        this.second = manager
    }

    /**
     * Leaves all three slots null. clone uses it for kind 17 and then fills the slots, and
     * setBackendName writes first on an instance built this way.
     */
    constructor(kind: Int, marker: Boolean) {
        this.kind = kind
    }

    /**
     * The parameter order differs from the slot order: the first argument goes to third.
     * fromProperties relies on this, passing the context, the key list and the value map so that
     * they land in third, first and second.
     */
    constructor(thirdValue: Any?, firstValue: Any?, secondValue: Any?, kind: Int) {
        this.kind = kind
        this.third = thirdValue
        this.first = firstValue
        this.second = secondValue
    }

    /**
     * Same as the overload above but in slot order; the marker flag only tells the two apart.
     */
    constructor(firstValue: Any?, secondValue: Any?, thirdValue: Any?, kind: Int, marker: Boolean) {
        this.kind = kind
        this.first = firstValue
        this.second = secondValue
        this.third = thirdValue
    }

    /**
     * Kind 15. observeForever posts lifecycle events through this registry and Handler; the
     * Handler is bound to the constructing thread's looper, so that thread needs one.
     */
    constructor(owner: LifecycleOwner) {
        this.kind = 15
        this.first = LifecycleRegistry(owner)
        this.second = Handler()
    }

    /**
     * Kind 23, used by get(modelClass, key). The extras are copied for each creation, so the
     * stored extras are never modified.
     */
    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory, extras: CreationExtras) {
        this.kind = 23
        this.first = store
        this.second = factory
        this.third = extras
    }

    /**
     * Kind 3. Times are packed as pairs, so cue i starts at index 2i and ends at 2i+1. Example:
     * cues [0,5] and [2,3] give second = [0,5,2,3] and third = [0,2,3,5]. getCues reads the pairs
     * and the event-time methods read the sorted copy.
     */
    constructor(cueInfos: ArrayList<*>) {
        this.kind = 3
        this.first = Collections.unmodifiableList(ArrayList(cueInfos))
        this.second = LongArray(cueInfos.size * 2)
        for (i in 0 until cueInfos.size) {
            val cueInfo = cueInfos[i] as CueInfo
            val index = i * 2
            val times = this.second as LongArray
            times[index] = cueInfo.startTimeUs
            times[index + 1] = cueInfo.endTimeUs
        }
        // The copy is sorted after it is stored. Sorting in place keeps the reference in third
        // valid, while second keeps the pair order that getCues needs.
        val times = this.second as LongArray
        val sortedTimes = Arrays.copyOf(times, times.size)
        this.third = sortedTimes
        Arrays.sort(sortedTimes)
    }

    /**
     * Kind 9. settingsUrl uses the host name in third as the authority and the AppInfo in first
     * for the path and query.
     */
    constructor(appInfo: AppInfo, blockingDispatcher: CoroutineContext) {
        this.kind = 9
        this.first = appInfo
        this.second = blockingDispatcher
        this.third = "firebase-settings.crashlytics.com"
    }

    /**
     * Kind 4. The outputs array starts all null, one entry per caption format.
     * prepareCaptionTracks fills it, and the SEI queue callback writes into that same array, so
     * tracks should be prepared before samples arrive.
     */
    constructor(closedCaptionFormats: List<*>) {
        this.kind = 4
        this.first = closedCaptionFormats
        this.second = arrayOfNulls<TrackOutput>(closedCaptionFormats.size)
        this.third = ReorderingSeiQueue { presentationTimeUs, seiBuffer ->
            SeiParser.consume(presentationTimeUs, seiBuffer, this.second as Array<TrackOutput?>)
        }
    }

    /**
     * Kind 27. The type-mapping methods read the context from first, resolve type parameters
     * through second, and compute erased bounds through the UpperBoundEraser in third.
     */
    constructor(c: ResolverContext, typeParameterResolver: TypeParameterResolver) {
        this.kind = 27
        this.first = c
        this.second = typeParameterResolver
        val rawProjectionComputer = RawProjectionComputer()
        this.third = UpperBoundEraser(rawProjectionComputer)
    }

    /**
     * Kind 0. The insert adapter is given this instance and the database; the converter set is
     * kept in third.
     */
    constructor(database: EventsDatabase_Impl) {
        this.kind = 0
        this.third = TypeConverterSet(5)
        this.first = database
        this.second = EventsInsertAdapter(this, database, 0)
        EventsStatement(database, 0)
        EventsStatement(database, 1)
    }

    /**
     * Kind 22. setCallback registers handlers on the messenger under the channel name kept in
     * second; the codec is the shared StandardCodec instance.
     */
    constructor(messenger: BinaryMessenger, name: String) {
        this.kind = 22
        val codec = StandardCodec.INSTANCE
        this.first = messenger
        this.second = name
        this.third = codec
    }

    /**
     * Kind 25. track() caches one transcoding wrapper per track id in the SparseArray, so repeated
     * requests for the same subtitle track return the same wrapper.
     */
    constructor(delegate: ExtractorOutput, subtitleParserFactory: SubtitleParserFactory) {
        this.kind = 25
        this.first = delegate
        this.second = subtitleParserFactory
        this.third = SparseArray<TranscodingTrackOutput>()
    }

    /**
     * Kind 21 gets only a queue. Every other kind gets a codec set and the loudness updater, while
     * third stays null; release then skips the controller step.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            21 -> this.first = ConcurrentLinkedQueue<Any?>()
            else -> {
                val updater = DefaultLoudnessUpdater.INSTANCE
                this.first = HashSet<MediaCodec>()
                this.second = updater
            }
        }
    }

    /**
     * Kind 12 is the request client: the contact and channel methods read first as the
     * RuntimeConfig and second as the ServiceHelper. Any other kind builds the validation cache
     * used by cachedValidate and addRecentValue.
     */
    constructor(config: RuntimeConfig, kind: Int) {
        this.kind = kind
        when (kind) {
            12 -> {
                val session = ResultLogging.createSession(config.requestSession)
                val clock = DefaultClock.INSTANCE
                this.first = config
                this.second = session
                this.third = clock
            }
            else -> {
                this.first = ValidatorApiClient(config)
                this.second = ArrayList<String>()
                this.third = LinkedHashMap<String, Boolean>()
            }
        }
    }

    /**
     * Kind 1. first collects widgets with variable dimensions, second is a Measure reused on every
     * measure call, and third is the root that setMeasuredDimensions lays out.
     */
    constructor(layout: WidgetContainer) {
        this.kind = 1
        this.first = ArrayList<Widget>()
        this.second = Measure()
        this.third = layout
    }

    /**
     * Kind 18. It stores the range, the parameter lists and the method unchanged; the nulls
     * accepted here reach the slots as they are.
     */
    constructor(argumentRange: IntRange, parameterLists: Array<List<*>?>?, method: Method?) {
        this.kind = 18
        this.first = argumentRange
        this.second = parameterLists
        this.third = method
    }

    /**
     * Kind 2. The caller's processors keep their order, and the silence skipper and the Sonic
     * processor are appended after them. Example: three processors give an array of five, with the
     * skipper at 3 and Sonic at 4.
     */
    constructor(audioProcessors: Array<AudioProcessor>) {
        this.kind = 2
        val silenceSkippingProcessor = SilenceSkippingProcessor()
        val sonicProcessor = SonicProcessor()
        // Speed and pitch of 1.0 and every format set to NOT_SET put the Sonic processor in a
        // neutral state until a format is configured.
        sonicProcessor.speed = 1.0f
        sonicProcessor.pitch = 1.0f
        val notSet = StreamFormat.NOT_SET
        sonicProcessor.pendingInputFormat = notSet
        sonicProcessor.pendingOutputFormat = notSet
        sonicProcessor.inputFormat = notSet
        sonicProcessor.outputFormat = notSet
        val emptyBuffer = AudioProcessor.EMPTY_BUFFER
        sonicProcessor.buffer = emptyBuffer
        sonicProcessor.shortBuffer = emptyBuffer.asShortBuffer()
        sonicProcessor.outputBuffer = emptyBuffer
        // The pending output rate starts at -1, which is a different value from any rate set
        // later.
        sonicProcessor.pendingOutputSampleRate = -1
        val processors = arrayOfNulls<AudioProcessor>(audioProcessors.size + 2)
        this.first = processors
        System.arraycopy(audioProcessors, 0, processors, 0, audioProcessors.size)
        this.second = silenceSkippingProcessor
        this.third = sonicProcessor
        processors[audioProcessors.size] = silenceSkippingProcessor
        processors[audioProcessors.size + 1] = sonicProcessor
    }

    /**
     * Kind 13. The pool and the parser list are null-checked before they are stored; the rewinder
     * lets each header probe and decodeBitmap read the file from the start.
     */
    constructor(descriptor: ParcelFileDescriptor, parsers: ArrayList<*>, byteArrayPool: ArrayPool) {
        this.kind = 13
        Preconditions.checkNotNull(byteArrayPool, "Argument must not be null")
        this.first = byteArrayPool
        Preconditions.checkNotNull(parsers, "Argument must not be null")
        this.second = parsers
        this.third = ParcelFileDescriptorRewinder(descriptor)
    }

    /**
     * Disassociates a channel from the named user, sending its opt-out flag along.
     *
     * @param namedUser The named user ID.
     * @param channelId The channel ID.
     * @param channelType The channel type.
     * @param optOut The opt-out flag sent with the channel.
     */
    suspend fun setChannelOptOut(
        namedUser: String,
        channelId: String,
        channelType: ChannelType,
        optOut: Boolean,
    ): ResponseResult<*> {
        // The opt-out flag travels in the same map as the channel fields, so disassociateContact
        // posts all three in one body.
        val payload: JsonMap =
            d_2.y(
                "channel_id" to channelId,
                "channel_type" to channelType,
                "opt_out" to optOut,
            )

        return disassociateContact(namedUser, payload)
    }

    /**
     * Builds the disassociate URL under the device URL, posts the payload with contact-token auth
     * for namedUser, and returns the ServiceHelper result. The parser lambda ignores the body, so
     * callers get the status rather than a parsed value.
     */
    suspend fun disassociateContact(namedUser: String, payload: JsonMap): ResponseResult<*> {
        val builder = (first as RuntimeConfig).deviceUrl()
        // namedUser is added to an encoded path, so it is inserted as given; characters that need
        // escaping must already be encoded.
        builder.appendEncodedPath("api/contacts/disassociate/$namedUser")
        val uri = builder.build()

        val headers = mapOf(
            "Accept" to "application/vnd.urbanairship+json; version=3;",
            "Content-Type" to "application/json",
        )

        val request = HttpRequest(uri, "POST", ContactTokenAuth(namedUser), JsonBody(payload), headers)

        UALog.d { "Disassociating channel $payload, request: $request" }
        // The request is logged before it is sent, and the outcome is logged afterwards with the
        // same payload text.
        val result = (second as ServiceHelper).execute(request) { _, _, _ -> }
        ResultLogging.logResponse(result) { "Disassociating channel $payload finished with result: $result" }

        return result
    }

    /**
     * A missing or empty entry returns defValue. Any other text goes to Boolean.parseBoolean,
     * which is true only for "true" in any letter case. Example: "yes" gives false, not defValue.
     */
    fun getBoolean(name: String, defValue: Boolean): Boolean {
        val str = getString(name)
        if (StringUtils.isEmpty(str)) {
            return defValue
        }
        return java.lang.Boolean.parseBoolean(str)
    }

    /**
     * Looks the config value up as a drawable name in the context's own package; getIdentifier
     * returns 0 when no resource has that name.
     */
    fun getDrawableId(name: String): Int {
        val context = third as Context
        return context.resources.getIdentifier(getString(name), "drawable", context.packageName)
    }

    /**
     * Reads the key list built by fromProperties (kind 11); the index must be within its size.
     */
    fun getStringAt(index: Int): String {
        return (first as ArrayList<String>)[index]
    }

    /**
     * Reads the trimmed value map from fromProperties; a key whose value was empty was never
     * stored, so it returns null.
     */
    fun getString(name: String): String? {
        return (second as HashMap<String, String>)[name]
    }

    /**
     * A missing key gives an empty array. Otherwise the value is split on runs of commas and
     * spaces. Example: "a, b ,c" gives [a, b, c]; a leading separator such as in " a" leaves an
     * empty first element, while trailing separators are dropped.
     */
    fun getStringArray(name: String): Array<String> {
        val stringArrayStr = (second as HashMap<String, String>)[name] ?: return arrayOf()
        return Pattern.compile("[, ]+").split(stringArrayStr)
    }

    /**
     * A model of the right class already stored under key is returned, after the factory is
     * notified if it is a SavedStateViewModelFactory. Otherwise a new model is created with extras
     * carrying the key and stored under key, replacing the old entry.
     */
    fun <T : ViewModel> get(modelClass: KClass<T>, key: String): T {
        val store = first as ViewModelStore
        val viewModel = store[key]
        val factory = second as ViewModelProvider.Factory
        if (modelClass.isInstance(viewModel)) {
            if (factory is SavedStateViewModelFactory) {
                factory.onRequery(viewModel!!)
            }
            return viewModel as T
        }
        val extras = MutableCreationExtras(third as CreationExtras)
        extras.map[ViewModelKey] = key
        // Tries the KClass overload first and falls back to the Java-class overloads when a
        // factory does not implement the newer method, which shows up as an AbstractMethodError.
        val created: ViewModel = try {
            factory.create(modelClass, extras)
        } catch (e: AbstractMethodError) {
            try {
                factory.create(modelClass.java, extras)
            } catch (e2: AbstractMethodError) {
                factory.create(modelClass.java)
            }
        }
        store.put(key, created)
        return created as T
    }

    /**
     * Loads the widget's behaviors and current size into the shared Measure, lets the measurer
     * fill in the result, then copies the width, height and baseline back to the widget. It
     * returns whether the measurer asked for a solver pass.
     */
    fun measure(measureStrategy: Int, widget: Widget, measurer: Measurer): Boolean {
        val behaviors = widget.listDimensionBehaviors
        val measure = second as Measure
        measure.horizontalBehavior = behaviors[0]
        measure.verticalBehavior = behaviors[1]
        measure.horizontalDimension = widget.getWidth()
        measure.verticalDimension = widget.getHeight()
        measure.measuredNeedsSolverPass = false
        measure.measureStrategy = measureStrategy
        val horizontalMatchConstraints = measure.horizontalBehavior == 3
        val verticalMatchConstraints = measure.verticalBehavior == 3
        val horizontalUseRatio = horizontalMatchConstraints && widget.dimensionRatio > 0.0f
        val verticalUseRatio = verticalMatchConstraints && widget.dimensionRatio > 0.0f
        val matchConstraintDefaults = widget.resolvedMatchConstraintDefault
        // On an axis with match-constraint behavior and a positive ratio, a resolved default of 4
        // switches that axis's behavior to 1 before measuring. Example: ratio 1.5, horizontal
        // behavior 3 and default 4 give a horizontal behavior of 1.
        if (horizontalUseRatio && matchConstraintDefaults[0] == 4) {
            measure.horizontalBehavior = 1
        }
        if (verticalUseRatio && matchConstraintDefaults[1] == 4) {
            measure.verticalBehavior = 1
        }
        measurer.measure(widget, measure)
        widget.setWidth(measure.measuredWidth)
        widget.setHeight(measure.measuredHeight)
        widget.hasBaseline = measure.measuredHasBaseline
        widget.setBaselineDistance(measure.measuredBaseline)
        // The strategy is reset after each call because the same Measure object is reused by every
        // call on this instance.
        measure.measureStrategy = 0
        return measure.measuredNeedsSolverPass
    }

    /**
     * Posts the device type and the contactType action to identify/v2 with channel-token auth. The
     * parser lambda returns the raw body, so the result value is the response body.
     */
    suspend fun identifyContact(
        namedUser: String,
        contactType: JsonMap,
    ): ResponseResult<*> {
        val config = first as RuntimeConfig
        val builder = config.deviceUrl()
        builder.appendEncodedPath("api/contacts/identify/v2")
        val uri = builder.build()

        val platform = PlatformNames.asString(config.platform())
        // A platform that maps to "unknown" throws before any request is built or sent.
        if (platform == "unknown") {
            throw RequestException("Invalid platform")
        }

        val deviceInfo = d_2.y("device_type" to platform)

        val journey = d_2.y("device_info" to deviceInfo, "action" to contactType)

        val headers = mapOf(
            "Accept" to "application/vnd.urbanairship+json; version=3;",
        )

        val request = HttpRequest(uri, "POST", ChannelTokenAuth(namedUser), JsonBody(journey), headers)

        UALog.d { "Identifying contact for channel $namedUser, request: $request" }
        val operationResult = (second as ServiceHelper).execute(request) { _, _, body -> body }
        ResultLogging.logResponse(operationResult) {
            "Identifying contact for channel $namedUser finished with result: $operationResult"
        }

        return operationResult
    }

    /**
     * Posts ctx unchanged to the channel resend endpoint using app-token auth rather than a
     * contact or channel token; updateChannelType builds the usual payload for it.
     */
    suspend fun resendChannelInfo(
        ctx: JsonMap,
    ): ResponseResult<*> {
        val builder = (first as RuntimeConfig).deviceUrl()
        builder.appendEncodedPath("api/channels/resend")
        val uri = builder.build()

        val headers = mapOf(
            "Accept" to "application/vnd.urbanairship+json; version=3;",
            "Content-Type" to "application/json",
        )

        val request = HttpRequest(uri, "POST", AppTokenAuth, JsonBody(ctx), headers)

        UALog.d { "Resending channel $ctx, request: $request" }
        val result = (second as ServiceHelper).execute(request)
        ResultLogging.logResponse(result) { "Resending channel $ctx finished with result: $result" }

        return result
    }

    /**
     * Runs any still-pending dispatch right away, so an earlier event is applied before the new
     * one. The new dispatch is posted at the front of the Handler queue and kept in third, so the
     * next call can flush it.
     */
    fun observeForever(event: Lifecycle.Event) {
        val activeObserver = third as DispatchRunnable?
        activeObserver?.run()
        val createdObserver = DispatchRunnable(first as LifecycleRegistry, event)
        third = createdObserver
        (second as Handler).postAtFrontOfQueue(createdObserver)
    }

    /**
     * Registers a channel and, when the response names one, associates that channel with the
     * named user.
     *
     * @param namedUser The named user ID.
     * @param uri The registration URL.
     * @param payload The registration payload.
     * @param channelType The channel type.
     */
    suspend fun registerChannelAssociation(
        namedUser: String,
        uri: Uri,
        payload: JsonMap,
        channelType: ChannelType,
    ): ResponseResult<*> {
        // The app key from the config options goes in a header next to the Accept version header.
        val createUrl = mapOf(
            "Accept" to "application/vnd.urbanairship+json; version=3;",
            "X-UA-Appkey" to (first as RuntimeConfig).configOptions().appKey,
        )

        val request = HttpRequest(uri, "POST", AppTokenAuth, JsonBody(payload), createUrl)
        UALog.d { "Registering channel $channelType, request: $request" }
        val result = (second as ServiceHelper).execute(request) { _, _, body -> body }
        ResultLogging.logResponse(result) { "Registering channel $channelType finished with result: $result" }

        // The registration response body is taken as the channel ID. With no ID, a copy of the
        // result with a null value is returned and no association request is made. Otherwise the
        // channel is associated through associateChannel, whose result becomes the return value.
        val channelId = result.value as String?
        if (channelId == null) {
            return ResponseResult(result.status, null, result.body, result.headers, result.exception)
        }
        return associateChannel(this, namedUser, channelId, channelType)
    }

    /**
     * Only a codec that was in the set is detached from the loudness controller; releasing an
     * unknown codec, or having no controller in third, does nothing more.
     */
    fun release(codec: MediaCodec) {
        val codecs = first as HashSet<MediaCodec>
        if (codecs.remove(codec)) {
            val controller = third as LoudnessCodecController?
            controller?.removeMediaCodec(codec)
        }
    }

    /**
     * Maps the enum by ordinal: 0 gives "open", 1 "sms" and 2 "email". namedUser is sent as the
     * channel_id, and the map goes through resendChannelInfo.
     */
    suspend fun updateChannelType(namedUser: String, channelType: ChannelType): ResponseResult<*> {
        val typeName = when (channelType.ordinal) {
            0 -> "open"
            1 -> "sms"
            2 -> "email"
            else -> throw NoWhenBranchMatchedException()
        }
        val updates: JsonMap = d_2.y(
            "channel_id" to namedUser,
            "channel_type" to typeName,
        )
        return resendChannelInfo(updates)
    }

    /**
     * Fills the backend name that build requires; null is rejected here with the same message
     * pattern build uses for missing properties.
     */
    fun setBackendName(backendName: String?) {
        if (backendName == null) {
            throw NullPointerException("Null backendName")
        }
        first = backendName
    }

    /**
     * A non-null callback is wrapped in an IncomingMethodCallHandler tied to this instance, and a
     * null one is passed through as null. Either way it is registered on the messenger under the
     * channel name in second.
     */
    fun setCallback(inboundMessageCallback: MethodCallHandler?) {
        val callbackRun =
            if (inboundMessageCallback == null) null else IncomingMethodCallHandler(this, inboundMessageCallback)
        (first as BinaryMessenger).setMessageHandler(second as String, callbackRun)
    }

    /**
     * The minimum sizes are cleared while the new width and height are set, then restored, with
     * negative minimums restored as 0. The root in third then records childState as its pass and
     * lays out again.
     */
    fun setMeasuredDimensions(item: WidgetContainer, childState: Int, width: Int, height: Int) {
        val itemWidth = item.minWidth
        val itemHeight = item.minHeight
        item.minWidth = 0
        item.minHeight = 0
        item.setWidth(width)
        item.setHeight(height)
        item.minWidth = if (itemWidth < 0) 0 else itemWidth
        item.minHeight = if (itemHeight < 0) 0 else itemHeight
        val root = third as WidgetContainer
        root.pass = childState
        root.layout()
    }

    /**
     * Rebuilds the list of children that have match-constraint behavior (value 3) on either axis,
     * clearing it first so no stale widget remains. It then flags the dependency graph for a
     * rebuild.
     */
    fun updateHierarchy(layout: WidgetContainer) {
        val variableDimensionsWidgets = first as ArrayList<Widget>
        variableDimensionsWidgets.clear()
        val childCount = layout.children.size
        for (i in 0 until childCount) {
            val widget = layout.children[i] as Widget
            val behaviors = widget.listDimensionBehaviors
            if (behaviors[0] == 3 || behaviors[1] == 3) {
                variableDimensionsWidgets.add(widget)
            }
        }
        layout.dependencyGraph.needBuildGraph = true
    }

    /**
     * Java arrays of non-void primitives map to the matching primitive array type. In annotation
     * parameters that type is exact; elsewhere it is flexible between non-null and nullable.
     * Reference arrays map their component first and wrap it in Array.
     */
    fun mapArrayType(
        arrayType: JavaArrayType,
        mode: JavaTypeAttributes,
        forGenerics: Boolean,
    ): UnwrappedType {
        val componentType = arrayType.componentType
        val primitiveComponent = componentType as? PrimitiveJavaType
        // Only a primitive component other than void selects the primitive path. A void component
        // falls through to the reference path.
        val elementClass: PrimitiveType? =
            if (primitiveComponent != null && primitiveComponent.reflectType != Void.TYPE) {
                JvmPrimitiveType.get(primitiveComponent.reflectType.name).getPrimitiveType()
            } else {
                null
            }
        val context = first as ResolverContext
        // The array's own annotations are combined with those of the built-in type, so neither set
        // is lost.
        val javaTypeWithAnnotations = LazyAnnotations(context, arrayType, true)
        val components = context.components as ResolverComponents
        val isForAnnotationParameter = mode.isForAnnotationParameter

        if (elementClass != null) { // Primitive arrays such as IntArray
            val kotlinClassType = components.module.builtIns.getPrimitiveArrayKotlinType(elementClass)
            val kotlinType = TypeUtils.replaceAnnotations(
                kotlinClassType,
                CompositeAnnotations(kotlinClassType.getAnnotations(), javaTypeWithAnnotations),
            ) as SimpleType

            if (isForAnnotationParameter) return kotlinType

            return KotlinTypeFactory.flexibleType(kotlinType, kotlinType.makeNullableAsSpecified(true))
        }

        // It's a reference array, so component type should be processed as a type use
        val componentMappingMode = TypeUtils.toAttributes(TypeUsage.COMMON, isForAnnotationParameter, null, 6)
        val kotlinType = mapJavaType(componentType, componentMappingMode)

        if (isForAnnotationParameter) {
            val projectionKind = if (forGenerics) Variance.OUT_VARIANCE else Variance.INVARIANT
            return components.module.builtIns.getArrayType(projectionKind, kotlinType, javaTypeWithAnnotations)
        }

        // Outside annotations, a reference array is flexible: Array<T> as the lower bound and a
        // nullable Array<out T> as the upper bound. For an annotation parameter, forGenerics only
        // chooses between out and invariant.
        return KotlinTypeFactory.flexibleType(
            components.module.builtIns.getArrayType(Variance.INVARIANT, kotlinType, javaTypeWithAnnotations),
            components.module.builtIns.getArrayType(Variance.OUT_VARIANCE, kotlinType, javaTypeWithAnnotations)
                .makeNullableAsSpecified(true),
        )
    }

    /**
     * Maps by kind of Java type. Primitives map to Kotlin primitives, and void maps to Unit.
     * Classifiers map to one type or to flexible or raw bounds. Arrays go through mapArrayType,
     * and wildcards map their bound or fall back to the default bound. A null type also gets the
     * default bound, and any other type throws.
     */
    fun mapJavaType(javaType: JavaType?, mode: JavaTypeAttributes): KotlinType {
        val context = first as ResolverContext
        val components = context.components as ResolverComponents
        if (javaType is PrimitiveJavaType) {
            val primitiveType = javaType.reflectType
            var primitiveClassName: PrimitiveType? = null
            if (primitiveType != Void.TYPE) {
                primitiveClassName = JvmPrimitiveType.get(primitiveType.name).getPrimitiveType()
            }
            if (primitiveClassName != null) {
                return components.module.builtIns.getPrimitiveKotlinType(primitiveClassName)
            }
            return components.module.builtIns.getUnitType() // Void!
        }

        if (javaType is ClassifierJavaType) {
            var useFlexible = false
            // Only annotation parameters and supertypes get one exact type. Every other use gets a
            // flexible pair, so Java's unknown nullability is kept.
            if (!mode.isForAnnotationParameter && mode.howThisTypeIsUsed != TypeUsage.SUPERTYPE) {
                useFlexible = true
            }
            val isRaw = javaType.isRaw()
            val fqName = javaType.reflectType

            if (!isRaw && !useFlexible) {
                return resolveClassifier(javaType, mode, null)
                    ?: ErrorUtils.createErrorType(ErrorTypeKind.UNRESOLVED_JAVA_CLASS, fqName.toString())
            }

            // The lower bound is resolved first because the upper resolution receives it. A
            // failure in either bound returns an error type naming the Java type, instead of a
            // partial flexible type.
            val lowerMode = JavaTypeAttributes.copy(mode, JavaTypeFlexibility.FLEXIBLE_LOWER_BOUND, false, null, null, 61)
            val lower = resolveClassifier(javaType, lowerMode, null)
                ?: return ErrorUtils.createErrorType(ErrorTypeKind.UNRESOLVED_JAVA_CLASS, fqName.toString())

            val upperMode = JavaTypeAttributes.copy(mode, JavaTypeFlexibility.FLEXIBLE_UPPER_BOUND, false, null, null, 61)
            val upper = resolveClassifier(javaType, upperMode, lower)
                ?: return ErrorUtils.createErrorType(ErrorTypeKind.UNRESOLVED_JAVA_CLASS, fqName.toString())

            // A raw type keeps its two bounds in a RawType, so it is not treated as an ordinary
            // flexible type.
            if (isRaw) return RawType(lower, upper)

            return KotlinTypeFactory.flexibleType(lower, upper)
        }

        if (javaType is JavaArrayType) {
            return mapArrayType(javaType, mode, false)
        }

        if (javaType is WildcardJavaType) {
            val bound = javaType.getBound()
            if (bound != null) {
                return mapJavaType(bound, mode)
            }
            return components.module.builtIns.getDefaultBound()
        }

        if (javaType != null) {
            throw UnsupportedOperationException("Unsupported type: $javaType")
        }
        return components.module.builtIns.getDefaultBound()
    }

    /**
     * Turns a Java class or type parameter into a simple Kotlin type. It picks the classifier,
     * including the read-only or mutable collection choice, decides nullability from the mode, and
     * builds arguments by erasing them, mapping them, or marking them as errors. It returns null
     * only when a type parameter cannot be resolved.
     */
    fun resolveClassifier(
        javaType: ClassifierJavaType,
        mode: JavaTypeAttributes,
        intersectionMemberForFlexible: SimpleType?,
    ): SimpleType? {
        val context = first as ResolverContext
        val components = context.components as ResolverComponents
        // When resolving an upper bound, the attributes of the lower bound are reused, so both
        // bounds carry the same annotations.
        val attributes = intersectionMemberForFlexible?.getAttributes()
            ?: KotlinTypeFactory.toAttributes(LazyAnnotations(context, javaType, false))
        val classId = javaType.classifier
            ?: throw UnsupportedOperationException("Type not found: " + javaType.reflectType)
        val howThisTypeIsUsed = mode.howThisTypeIsUsed
        val flexibility = mode.flexibility
        val isForAnnotationParameter = mode.isForAnnotationParameter

        val classifier: TypeConstructor?
        if (classId is JavaClass) {
            val fqName = classId.getFqName()
                ?: throw AssertionError("Class type should have a FQ name: $classId")
            var descriptor: ClassDescriptor?
            if (isForAnnotationParameter && fqName == TypeNames.CLASS) {
                descriptor = components.reflectionTypes.kClass
            } else {
                descriptor = JavaToKotlin.mapJavaToKotlin(fqName, components.module.builtIns)
                if (descriptor != null) {
                    val readOnlyToMutable = ClassMappings.readOnlyToMutable
                    // Only classes that have a read-only to mutable mapping reach this branch.
                    // Lower flexible bounds and supertypes always switch to the mutable class;
                    // other uses keep the read-only one unless the wildcard check below applies.
                    if (readOnlyToMutable.containsKey(DescriptorUtils.getFqName(descriptor))) {
                        if (flexibility != JavaTypeFlexibility.FLEXIBLE_LOWER_BOUND &&
                            howThisTypeIsUsed != TypeUsage.SUPERTYPE
                        ) {
                            // A "? super" last argument keeps the mutable collection when its
                            // last parameter is not covariant.
                            val lastArgument = I9.m.u0(javaType.getTypeArguments()) as? WildcardJavaType
                            if (lastArgument != null && lastArgument.getBound() != null) {
                                val upperBounds = lastArgument.reflectType.upperBounds
                                if (I9.i_2.Z(upperBounds) == Any::class.java) {
                                    val mutableFqName = readOnlyToMutable[DescriptorUtils.getFqName(descriptor)]
                                        ?: throw IllegalArgumentException(
                                            "Given class $descriptor is not a read-only collection",
                                        )
                                    val parameters = BuiltInsUtils.builtIns(descriptor)
                                        .getBuiltInClassByFqName(mutableFqName)
                                        .getTypeConstructor()
                                        .getParameters()
                                    val lastParameter = I9.m.u0(parameters) as TypeParameterDescriptor?
                                    if (lastParameter != null) {
                                        val variance = lastParameter.getVariance()
                                        // The switch happens only when the mutable class's last
                                        // parameter is not covariant; a null variance also leaves
                                        // the read-only class in place.
                                        if (variance != null && variance != Variance.OUT_VARIANCE) {
                                            descriptor = JavaToKotlin.convertReadOnlyToMutable(descriptor)
                                        }
                                    }
                                }
                            }
                        } else {
                            descriptor = JavaToKotlin.convertReadOnlyToMutable(descriptor)
                        }
                    }
                }
            }
            // Classes with no built-in Kotlin counterpart are looked up through the class
            // resolver. A class that still cannot be found throws rather than returning null.
            if (descriptor == null) {
                descriptor = components.classResolverHolder.resolver.resolveClass(classId)
            }
            classifier = descriptor?.getTypeConstructor()
                ?: throw UnsupportedOperationException("Type not found: " + javaType.reflectType)
        } else {
            if (classId !is JavaTypeParameter) {
                throw IllegalStateException("Unknown classifier kind: $classId")
            }
            classifier = (second as TypeParameterResolver).resolveTypeParameter(classId)?.getTypeConstructor()
        }
        if (classifier == null) {
            return null
        }

        // A type is nullable unless it is a lower flexible bound, an annotation parameter or a
        // supertype. Example: a plain upper bound gives true; the same class as a lower bound
        // gives false.
        val isNullable = !(flexibility == JavaTypeFlexibility.FLEXIBLE_LOWER_BOUND ||
            isForAnnotationParameter ||
            howThisTypeIsUsed == TypeUsage.SUPERTYPE)
        // When the upper bound has the same constructor as the lower bound passed in, and the type
        // is not raw, the lower bound made nullable is reused, so both bounds share the same
        // arguments.
        if (intersectionMemberForFlexible != null &&
            intersectionMemberForFlexible.getConstructor() == classifier &&
            !javaType.isRaw() &&
            isNullable
        ) {
            return intersectionMemberForFlexible.makeNullableAsSpecified(true)
        }

        // Arguments are erased for raw types, and for generic classes written without arguments.
        // Example: a raw List, or a type parameter with recursive bounds, gets a star projection
        // rather than a mapped argument.
        val eraseArguments = javaType.isRaw() ||
            (javaType.getTypeArguments().isEmpty() && classifier.getParameters().isNotEmpty())
        val typeParameters = classifier.getParameters()
        val attrs: List<TypeProjection> = if (eraseArguments) {
            typeParameters.map { parameter ->
                val projection: TypeProjection =
                    if (TypeUtils.hasRecursiveBounds(parameter, null, mode.visitedTypeParameters)) {
                        StarProjections.makeStarProjection(parameter, mode)
                    } else {
                        // The erased bound is wrapped lazily so it is computed only when the
                        // projection reads it; computing it eagerly could re-enter resolution for
                        // bounds that refer back to the class.
                        val erasedUpperBound = LazyWrappedType(components.storageManager) {
                            (third as UpperBoundEraser).getErasedUpperBound(
                                parameter,
                                JavaTypeAttributes.copy(mode, null, javaType.isRaw(), null, null, 59),
                            )
                        }
                        RawProjectionComputer.computeProjection(
                            parameter,
                            JavaTypeAttributes.copy(mode, null, javaType.isRaw(), null, null, 59),
                            third as UpperBoundEraser,
                            erasedUpperBound,
                        )
                    }
                projection
            }
        } else if (typeParameters.size == javaType.getTypeArguments().size) {
            javaType.getTypeArguments().withIndex().map { (index, javaTypeArgument) ->
                val parameter = typeParameters[index]
                val argumentMode = TypeUtils.toAttributes(TypeUsage.COMMON, false, null, 7)
                val projection: TypeProjection = if (javaTypeArgument is WildcardJavaType) {
                    val bound = javaTypeArgument.getBound()
                    val upperBounds = javaTypeArgument.reflectType.upperBounds
                    // A wildcard whose upper-bound value differs from Object, such as "? extends
                    // T", gets OUT variance; otherwise, as in "? super T", it gets IN variance.
                    val projectionKind = if (I9.i_2.Z(upperBounds) != Any::class.java) {
                        Variance.OUT_VARIANCE
                    } else {
                        Variance.IN_VARIANCE
                    }
                    // A bounded wildcard keeps its bound only when the parameter is invariant or
                    // already has the same variance. A conflicting or unbounded wildcard becomes a
                    // star projection.
                    if (bound != null &&
                        (parameter.getVariance() == Variance.INVARIANT || projectionKind == parameter.getVariance())
                    ) {
                        if (javaTypeArgument.getBound() == null) {
                            throw IllegalArgumentException(
                                "Nullability annotations on unbounded wildcards aren't supported",
                            )
                        }
                        // The first nullability annotation found on the wildcard is moved onto the
                        // mapped bound type, so "? extends @Nullable T" keeps its nullability.
                        val nullabilityAnnotation =
                            LazyAnnotations(context, javaTypeArgument, false).firstOrNull { annotation ->
                                NullabilityAnnotations.names.any { name -> annotation.getFqName() == name }
                            }
                        var boundType = mapJavaType(bound, TypeUtils.toAttributes(TypeUsage.COMMON, false, null, 7))
                        if (nullabilityAnnotation != null) {
                            val annotationList = I9.m.x0(boundType.getAnnotations(), nullabilityAnnotation)
                            boundType = TypeUtils.replaceAnnotations(
                                boundType,
                                if (annotationList.isEmpty()) AnnotationDefaults.EMPTY else CompositeAnnotations(0, annotationList),
                            )
                        }
                        TypeUtils.createProjection(boundType, projectionKind, parameter)
                    } else {
                        StarProjections.makeStarProjection(parameter, argumentMode)
                    }
                } else {
                    // Arguments that are not wildcards map as invariant projections in common-use
                    // mode.
                    TypeProjectionImpl(mapJavaType(javaTypeArgument, argumentMode), Variance.INVARIANT)
                }
                projection
            }.toList()
        } else {
            typeParameters.map { parameter ->
                val projection: TypeProjection = TypeProjectionImpl(
                    ErrorUtils.createErrorType(
                        ErrorTypeKind.MISSED_TYPE_ARGUMENT_FOR_TYPE_PARAMETER,
                        parameter.getName().asString(),
                    ),
                )
                projection
            }.toList()
        }

        return KotlinTypeFactory.simpleType(attributes, classifier, attrs, isNullable)
    }

    /**
     * Forwards to the ModelView in first. setBackground and setVisibility use the same view.
     */
    override fun setEnabled(enabled: Boolean) {
        (first as ModelView).setEnabled(enabled)
    }

    override fun getInputContentInfo(): Any? {
        return null
    }

    /**
     * Searches the sorted times from the kind 3 constructor. A result at or past the array size
     * means no event follows targetTimeUs and gives -1. Example: times [0,2,3,5] with target 6
     * give -1.
     */
    override fun getNextEventTimeIndex(targetTimeUs: Long): Int {
        val ldp = third as LongArray
        val seekPointIndex = Util.binarySearchCeil(ldp, targetTimeUs, false)
        if (seekPointIndex < ldp.size) {
            return seekPointIndex
        }
        return -1
    }

    /**
     * Resolves the label text from the state, falling back to the base text, and applies it only
     * when it differs from the last applied value in third. Repeated updates with the same text
     * therefore cause no view work.
     */
    override fun onStateUpdated(state: LayoutState) {
        val model = second as LabelModel
        val info = model.info as LabelInfo
        val overrides = info.viewOverrides
        val resolved = StateResolver.resolveRequired(state, overrides?.text, info.text) as String
        val lastResolved = third as Ref.ObjectRef<String?>
        if (resolved != lastResolved.element) {
            LayoutUtils.applyText(first as ModelView, model, resolved)
            lastResolved.element = resolved
        }
    }

    @Throws(CloneNotSupportedException::class)
    fun clone(): Any {
        when (kind) {
            17 -> {
                val clone = (first as c_2).clone() as c_2
                val copy = AirshipContactClient(17, false)
                copy.first = clone
                copy.second = clone.clone() as c_2
                copy.third = ArrayList<c_2>()
                for (item in third as ArrayList<c_2>) {
                    (copy.third as ArrayList<c_2>).add(item.clone() as c_2)
                }
                return copy
            }
            else -> throw CloneNotSupportedException()
        }
    }

    /**
     * The descriptor is rewound before decoding, because the header probes may have moved its read
     * position.
     */
    override fun decodeBitmap(options: BitmapFactory.Options): Bitmap? {
        val fd = (third as ParcelFileDescriptorRewinder).rewindAndGet().fileDescriptor
        return BitmapFactory.decodeFileDescriptor(fd, null, options)
    }

    override fun endTracks() {
        (first as ExtractorOutput).endTracks()
    }

    override fun setVisibility(visible: Boolean) {
        // Hiding uses GONE rather than INVISIBLE, so a hidden view takes no layout space.
        val viewGroup = this.first as ModelView
        viewGroup.setVisibility(
            if (visible) {
                View.VISIBLE
            } else {
                View.GONE
            },
        )
    }

    /**
     * Indexes the sorted event times and rejects any index outside [0, size).
     */
    override fun getEventTime(i: Int): Long {
        Assertions.checkArgument(i >= 0)
        val ldp = third as LongArray
        Assertions.checkArgument(i < ldp.size)
        return ldp[i]
    }

    /**
     * Creates a new JobInfoScheduler on every call, with values read from the three providers at
     * that moment.
     */
    override fun get(): Any {
        val context = (this.first as ContextProvider).context as Context
        val eventStore = (this.second as ValueProvider).get() as EventStore
        val schedulerConfig = (this.third as SchedulerConfigFactory).get() as SchedulerConfig

        return JobInfoScheduler(context, eventStore, schedulerConfig)
    }

    /**
     * For this kind, first holds the content Uri, second the ClipDescription and third the link
     * Uri.
     */
    override fun getDescription(): ClipDescription {
        return second as ClipDescription
    }

    override fun getContentUri(): Uri {
        return first as Uri
    }

    override fun requestPermission() {
    }

    override fun releasePermission() {
    }

    /**
     * Runs when the task completes. The key is removed from the pending map while holding that
     * map's lock, so concurrent registry updates do not collide. The timeout future is then
     * cancelled without interrupting a timeout that is already running.
     */
    override fun onComplete(task: Task) {
        val registry = this.first as TimeoutRegistry
        val key = this.second as String
        val future = this.third as ScheduledFuture<*>
        synchronized(registry.pending) {
            registry.pending.remove(key)
        }
        future.cancel(false)
    }

    override fun getLinkUri(): Uri {
        return third as Uri
    }

    /**
     * Collects the cues active at timeUs, using the half-open range start <= timeUs < end. Cues
     * whose line equals the constant go into a separate group; the others are returned as they
     * are.
     */
    override fun getCues(timeUs: Long): List<Cue> {
        val cues: MutableList<Cue> = ArrayList()
        val bottomCues: MutableList<CueInfo> = ArrayList()
        val textCues = first as List<*>
        val startEndTimeUs = second as LongArray
        for (i in textCues.indices) {
            val i2 = i * 2
            if (startEndTimeUs[i2] <= timeUs && timeUs < startEndTimeUs[i2 + 1]) {
                val textCue = textCues[i] as CueInfo
                if (textCue.cue.line == -3.4028235E38f) {
                    bottomCues.add(textCue)
                } else {
                    cues.add(textCue.cue)
                }
            }
        }
        // Cues in that group are ordered by start time and given lines -1, -2 and so on with line
        // type 1. Example: at time 6, cues starting at 2 and 5 get lines -1 and -2.
        Collections.sort(bottomCues, Comparator<CueInfo> { left, right ->
            java.lang.Long.compare(left.startTimeUs, right.startTimeUs)
        })
        for (i in bottomCues.indices) {
            val cue = bottomCues[i].cue
            cues.add(
                Cue(
                    cue.text,
                    cue.textAlignment,
                    cue.multiRowAlignment,
                    cue.bitmap,
                    (-1 - i).toFloat(),
                    1,
                    cue.lineAnchor,
                    cue.position,
                    cue.positionAnchor,
                    cue.textSizeType,
                    cue.textSize,
                    cue.size,
                    cue.bitmapHeight,
                    cue.windowColorSet,
                    cue.windowColor,
                    cue.verticalType,
                    cue.shearDegrees,
                ),
            )
        }
        return cues
    }

    /**
     * Counts both start and end times, so it is twice the number of cues.
     */
    override fun getEventTimeCount(): Int {
        return (third as LongArray).size
    }

    /**
     * Cancellation is reported through success with a JSON response that carries the reason, not
     * through the error path; onFailure follows the same rule.
     */
    override fun onCancel(reason: TokenEventCancelReason) {
        val response = PluginBaseResponse.toJson(AuthPluginResponse(reason))
        (this.second as MethodResult).success(response)
    }

    override fun onFailure(error: HttpError) {
        val response = PluginBaseResponse.toJson(AuthPluginResponse(error))
        (this.second as MethodResult).success(response)
    }

    /**
     * The user ID is read from the auth state's client, applied to the reporter and stored, and
     * only then is success reported with an empty response.
     */
    override fun onSuccess(accessToken: String) {
        val viewModel = this.third as AuthState
        val ppid = viewModel.session.client.userId
        val reporter = this.first as Reporter

        UserIdHelper.applyUserId(reporter, ppid)
        UserIdHelper.storeUserId(reporter, ppid)
        val response = PluginBaseResponse.toJson(AuthPluginResponse())
        (this.second as MethodResult).success(response)
    }

    /**
     * Asks each parser in order over a fresh stream. The first orientation other than -1 wins, and
     * -1 is returned when every parser fails.
     */
    @Throws(IOException::class)
    override fun getImageOrientation(): Int {
        val imageReader = this.third as ParcelFileDescriptorRewinder
        val byteArrayPool = this.first as ArrayPool
        val parsers = this.second as ArrayList<*>
        val size = parsers.size
        for (index in 0 until size) {
            val parser = parsers[index] as HeaderParser
            var stream: RecyclableStream? = null
            try {
                stream = RecyclableStream(FileInputStream(imageReader.rewindAndGet().fileDescriptor), byteArrayPool)
                val orientation = parser.getOrientation(stream, byteArrayPool)
                if (orientation != -1) {
                    return orientation
                }
            } finally {
                // The stream is released and the descriptor rewound even when a parser throws, so
                // the next parser and later reads start from the beginning of the file.
                stream?.release()
                imageReader.rewindAndGet()
            }
        }

        return -1
    }

    /**
     * Only type 3 requests are wrapped for transcoding and cached by id. Any other type goes
     * straight to the delegate, and each call asks it again.
     */
    override fun track(id: Int, type: Int): TrackOutput {
        val trackOutput = first as ExtractorOutput
        if (type != 3) {
            return trackOutput.track(id, type)
        }
        val trackOutputs = third as SparseArray<TranscodingTrackOutput>
        val output = trackOutputs.get(id)
        if (output != null) {
            return output
        }
        val transcodingOutput = TranscodingTrackOutput(trackOutput.track(id, type), second as SubtitleParserFactory)
        trackOutputs.put(id, transcodingOutput)
        return transcodingOutput
    }

    override fun setBackground(oldPlayer: Background, newPlayer: Background) {
        LayoutUtils.updateBackground(
            this.first as ModelView, null, oldPlayer, newPlayer,
        )
    }

    /**
     * Probes like getImageOrientation, but returns the first type that is not UNKNOWN.
     */
    @Throws(IOException::class)
    override fun getImageType(): ImageHeaderParser.ImageType {
        val imageReader = this.third as ParcelFileDescriptorRewinder
        val byteArrayPool = this.first as ArrayPool
        val parsers = this.second as ArrayList<*>
        val size = parsers.size
        for (index in 0 until size) {
            val parser = parsers[index] as HeaderParser
            var stream: RecyclableStream? = null
            try {
                stream = RecyclableStream(FileInputStream(imageReader.rewindAndGet().fileDescriptor), byteArrayPool)
                val type = parser.getType(stream)
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type
                }
            } finally {
                stream?.release()
                imageReader.rewindAndGet()
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN
    }

    override fun seekMap(seekMap: SeekMap) {
        (first as ExtractorOutput).seekMap(seekMap)
    }

    /**
     * Checks that the backend name and the priority are set; the extras in second may be null.
     * Example: with neither set, it fails with "Missing required properties: backendName
     * priority".
     */
    fun build(): TransportContext {
        var missing = ""
        if (this.first as String? == null) {
            missing = "$missing backendName"
        }
        if (this.third as Priority? == null) {
            missing = "$missing priority"
        }
        check(missing.isEmpty()) { "Missing required properties:$missing" }
        return TransportContext(
            this.first as String,
            this.second as ByteArray?,
            this.third as Priority,
        )
    }

    /**
     * Keeps at most 10 recent values in insertion order. Adding an 11th drops the oldest from the
     * list and its result from the map. Example: after a through j, adding k removes a.
     */
    fun addRecentValue(value: String, includeAll: Boolean) {
        val recentValues = this.second as ArrayList<String>
        val sharedPreferences = this.third as LinkedHashMap<String, Boolean>

        if (recentValues.size >= 10) {
            sharedPreferences.remove(recentValues.removeAt(0))
        }

        recentValues.add(value)
        sharedPreferences[value] = includeAll
    }

    /**
     * Creates a text track for each closed caption format.
     */
    fun prepareCaptionTracks(extractorOutput: ExtractorOutput, idGenerator: TrackIdGenerator) {
        // For each caption format, a new track id is generated and a type 3 track is requested.
        // The format must be CEA-608 or CEA-708, or checkArgument throws. The resulting output is
        // stored in second for the SEI consumer.
        val outputs = second as Array<TrackOutput?>
        for (c in outputs.indices) {
            idGenerator.generateNewId()
            idGenerator.maybeThrowUninitializedError()
            val output = extractorOutput.track(idGenerator.trackId, 3)
            val id = (first as List<*>)[c] as Format
            val sampleMimeType = id.sampleMimeType
            val isClosedCaption =
                "application/cea-608" == sampleMimeType || "application/cea-708" == sampleMimeType
            Assertions.checkArgument("Invalid closed caption MIME type provided: $sampleMimeType", isClosedCaption)
            // A format without an id uses the generator's format id; maybeThrowUninitializedError
            // is called again right before reading it.
            var language = id.id
            if (language == null) {
                idGenerator.maybeThrowUninitializedError()
                language = idGenerator.formatId as String
            }
            val builder = FormatBuilder()
            builder.id = language
            builder.sampleMimeType = MimeTypes.normalize(sampleMimeType)
            builder.selectionFlags = id.selectionFlags
            builder.language = id.language
            builder.accessibilityChannel = id.accessibilityChannel
            builder.initializationData = id.initializationData
            TrackFormats.applyFormat(builder, output)
            outputs[c] = output
        }
    }

    companion object {
        @JvmField
        var sharedInstance: AirshipContactClient? = null

        @Throws(IOException::class)
        @JvmStatic
        fun loadFromAssets(context: Context): AirshipContactClient {
            // Checks that the file is in the root asset listing before opening it, so a missing
            // file gives a FileNotFoundException naming the file.
            val am: AssetManager = context.resources.assets
            val assets = am.list("")
            if (assets == null || !Arrays.asList(*assets)
                    .contains("airshipconfig.properties")
            ) {
                throw FileNotFoundException("Unable to find properties file: airshipconfig.properties")
            }

            var `is`: InputStream? = null
            try {
                `is` = am.open("airshipconfig.properties")
                val props = Properties()
                props.load(`is`)
                return AirshipContactClient.fromProperties(context, props)
            } finally {
                if (`is` != null) {
                    try {
                        `is`.close()
                    } catch (e: IOException) {
                        UALog.d(e, "Failed to close input stream.")
                    }
                }
            }
        }

        @JvmStatic
        fun fromProperties(context: Context, props: Properties): AirshipContactClient {
            val keys: MutableList<String> = ArrayList()
            val configValues: MutableMap<String, String?> = HashMap()
            for (key in props.stringPropertyNames()) {
                var value = props.getProperty(key)
                value?.let { value = value?.trim { it <= ' ' } }
                if (StringUtils.isEmpty(value)) {
                    continue
                }
                keys.add(key)
                configValues.put(key, value)
            }
            return AirshipContactClient(context, keys, configValues, 11)
        }

        @JvmStatic
        @Throws(MalformedURLException::class)
        fun settingsUrl(fetcher: AirshipContactClient): URL {
            // Builds spi/v2/platforms/android/gmp/<appId>/settings on the host in third, with
            // build_version and display_version query values from the Android app info.
            val builder = Uri.Builder().scheme("https").authority(fetcher.third as String).appendPath("spi")
                .appendPath("v2").appendPath("platforms").appendPath("android").appendPath("gmp")
            val appInfo = fetcher.first as AppInfo
            val appBuilder = builder.appendPath(appInfo.appId).appendPath("settings")
            val androidAppInfo = appInfo.androidAppInfo
            val versionBuilder = appBuilder.appendQueryParameter("build_version", androidAppInfo.buildVersion)
                .appendQueryParameter("display_version", androidAppInfo.displayVersion)
            return URL(versionBuilder.build().toString())
        }

        @JvmStatic
        suspend fun update(
            client: AirshipContactClient,
            contactId: String,
            tagGroupOperations: List<TagGroupsMutation>?,
            attributeOperations: List<*>?,
            subscriptionListOperations: List<*>?,
        ): ResponseResult<*> {
            val config = client.first as RuntimeConfig
            val builder = config.deviceUrl()
            builder.appendEncodedPath("api/contacts/$contactId")
            val uri = builder.build()

            // Merges all mutations per group for add, remove and set, keeping order and removing
            // duplicate tags. Example: add g {a} then add g {b, a} give add g {a, b}. Empty
            // operations are sent as null, and tags is null when all three are empty.
            val tags: JsonMap? = if (tagGroupOperations != null) {
                val add = LinkedHashMap<String, MutableSet<String>>()
                val remove = LinkedHashMap<String, MutableSet<String>>()
                val set = LinkedHashMap<String, MutableSet<String>>()
                for (mutation in tagGroupOperations) {
                    for ((group, groupTags) in mutation.addTags) {
                        add.getOrPut(group) { LinkedHashSet() }.addAll(groupTags)
                    }
                    for ((group, groupTags) in mutation.removeTags) {
                        remove.getOrPut(group) { LinkedHashSet() }.addAll(groupTags)
                    }
                    for ((group, groupTags) in mutation.setTags) {
                        set.getOrPut(group) { LinkedHashSet() }.addAll(groupTags)
                    }
                }
                if (add.isNotEmpty() || remove.isNotEmpty() || set.isNotEmpty()) {
                    d_2.y(
                        "add" to (if (add.isEmpty()) null else add),
                        "remove" to (if (remove.isEmpty()) null else remove),
                        "set" to (if (set.isEmpty()) null else set),
                    )
                } else {
                    null
                }
            } else {
                null
            }

            // Empty attribute and subscription lists are sent as null, the same as absent ones.
            val payload = d_2.y(
                "tags" to tags,
                "attributes" to attributeOperations?.takeIf { it.isNotEmpty() },
                "subscription_lists" to subscriptionListOperations?.takeIf { it.isNotEmpty() },
            )

            val headers = mapOf(
                "Accept" to "application/vnd.urbanairship+json; version=3;",
                "X-UA-Appkey" to config.configOptions().appKey,
            )

            val request = HttpRequest(uri, "POST", ContactTokenAuth(contactId), JsonBody(payload), headers)
            UALog.d { "Updating contact $contactId, request: $request" }
            // The body is not parsed here, so the result only carries status, headers and any
            // exception.
            val result = (client.second as ServiceHelper).execute(request)
            ResultLogging.logResponse(result) { "Updating contact $contactId finished with result: $result" }
            return result
        }

        /** Looks the result up in the recent values first and remembers new results. */
        @JvmStatic
        suspend fun cachedValidate(client: AirshipContactClient, value: String, prefix: String): Boolean {
            val key = prefix + value
            val cached = (client.third as LinkedHashMap<String, Boolean>)[key]
            if (cached != null) {
                return cached
            }
            val result = (client.first as ValidatorApiClient).validate(value, prefix)
            client.addRecentValue(key, result)
            return result
        }

        @JvmStatic
        suspend fun associateChannel(
            client: AirshipContactClient,
            contactId: String,
            channelId: String,
            channelType: ChannelType,
        ): ResponseResult<*> {
            val config = client.first as RuntimeConfig
            val builder = config.deviceUrl()
            builder.appendEncodedPath("api/contacts/$contactId")
            val uri = builder.build()

            // The device type is the channel type's string form in lowercase, using the root
            // locale so it does not change with the device language.
            val deviceType = channelType.toString().lowercase(Locale.ROOT)
            val payload = d_2.y(
                "associate" to listOf(
                    d_2.y("device_type" to deviceType, "channel_id" to channelId),
                ),
            )

            val headers = mapOf(
                "Accept" to "application/vnd.urbanairship+json; version=3;",
                "X-UA-Appkey" to config.configOptions().appKey,
            )

            val request = HttpRequest(uri, "POST", ContactTokenAuth(contactId), JsonBody(payload), headers)
            UALog.d { "Associating channel $channelId ($channelType), request: $request" }
            // The parser lambda makes the result value the channelId, so
            // registerChannelAssociation's caller gets the ID back instead of the response body.
            val result = (client.second as ServiceHelper).execute(request) { _, _, _ -> channelId }
            ResultLogging.logResponse(result) {
                "Associating channel $channelId ($channelType) finished with result: $result"
            }
            return result
        }
    }
}
