/*
 * Adapts many unrelated callback, visitor and factory interfaces onto one class that forwards each
 * call to the object stored in `target`, cast to whatever type that call needs. Which role an
 * instance plays depends on the constructor used and on the methods called. The roles cover
 * HTTP-style header building, rope balancing on a stack, HLS period preparation, dependency
 * provision, descriptor rendering into a StringBuilder, login and token callbacks, window inset
 * dispatch and event stream listening. Methods that read `target` fail at the cast when it holds
 * another type or null.
 */
package app.handler

import actions.ServiceAction
import android.content.Context
import android.os.Handler
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.work.impl.WorkDatabase
import annotations.AnnotationArgumentVisitor
import annotations.AnnotationArrayArgumentVisitor
import app.automation.triggers.ServiceResult
import app.automation.triggers.ServiceState
import argvisitors.ArrayArgumentCollector
import audio.AudioRenderer
import audio.DispatchRunnable
import builtins.BuiltInTypes
import builtins.StandardFqNames
import bytes.ByteString
import bytes.RopeByteString
import com.galratix.android.lib.auth.AuthenticationListener
import com.galratix.android.lib.auth.listener.TokenEventCancelReason
import com.galratix.android.lib.auth.listener.TokenEventListener
import com.galratix.android.lib.auth.model.HttpError
import com.galratix.app.store.R
import common.NoMatchingBranchException
import common.RendererSupport
import constants.ClassLiteral
import containers.SizedMap
import deps.Dependency
import descriptorimpl.AccessorImpl
import descriptorimpl.ClassImpl
import descriptorimpl.ConstructorImpl
import descriptorimpl.FunctionImpl
import descriptorimpl.ModuleImpl
import descriptorimpl.PackageFragmentImpl
import descriptorimpl.PackageViewImpl
import descriptorimpl.PropertyGetterImpl
import descriptorimpl.PropertyImpl
import descriptorimpl.PropertySetterImpl
import descriptorimpl.ReceiverParameterImpl
import descriptorimpl.TypeAliasImpl
import descriptorimpl.TypeParameterImpl
import descriptorimpl.ValueParameterImpl
import descriptors.AccessorDescriptor
import descriptors.ClassKind
import descriptors.DescriptorVisitor
import descriptors.FunctionDescriptor
import descriptors.Modality
import descriptors.TypeAliasDescriptor
import deserialized.DeserializedTypeAlias
import dispatch.WorkScheduler
import events.EventSink
import events.StreamHandler
import factory.InstanceFactory
import headers.HeaderBuilder
import helpers.Helpers
import hls.HlsPeriod
import hls.SampleStreamWrapper
import insets.ViewDelegate
import insets.ViewHelper
import insets.WindowInsets
import java.io.Serializable
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Locale
import java.util.Objects
import java.util.Stack
import java.util.WeakHashMap
import java.util.concurrent.TimeUnit
import json.JsonValue
import layout.ChildLayoutParams
import login.LoginManager
import flutter.auth.LoginSessionListener
import flutter.auth.RefreshCallback
import media.MediaFormat
import media.MimeTypeUtils
import media.TrackGroup
import models.ModelFactory
import models.ModelRegistry
import multimap.BuilderMap
import multimap.Checks
import multimap.ListBuilder
import multimap.ValueList
import multimap.ValuesBuilder
import naming.HeaderNames
import names.ClassId
import names.Name
import names.QualifiedName
import names.ReservedNames
import playback.PlaybackListener
import pool.CleanupTask
import pool.ConnectionPool
import pools.SizedContainer
import profiles.DiagnosticsCallback
import provision.InstanceSupplier
import rendering.AccessorMode
import rendering.ModifierKind
import rendering.ParameterLabel
import rendering.Renderer
import rendering.RendererFunction
import rendering.RendererOptions
import resolve.DescriptorUtils
import source.SequenceableLoader
import source.SequenceableLoaderCallback
import source.TrackGroupArray
import storage.DefaultKeyValueStore
import storage.KeyValueStore
import tasks.TaskRunner
import types.KotlinTypeRef
import util.Logger
import util.Platform
import wiring.ComponentHolder

/**
 * The descriptor visitor methods take a StringBuilder as their data argument, append to it through
 * the Renderer held in target, and return Unit; the annotation visitor methods here ignore their
 * input.
 */
class MultiHandler : InstanceSupplier, StreamHandler, ServiceAction, AnnotationArgumentVisitor, ViewDelegate,
    AuthenticationListener, TokenEventListener, SequenceableLoaderCallback, PlaybackListener, DescriptorVisitor,
    InstanceFactory, DiagnosticsCallback {

    @JvmField
    var target: Any? = null

    /**
     * Wraps any object as is; the caller must pick one that matches the methods it will later
     * call.
     */
    constructor(target: Any?) {
        this.target = target
    }

    /**
     * Leaves target null, so it must be set through the field before any method that casts it.
     */
    constructor()

    /**
     * Stores the database as target; no method shown here casts target to WorkDatabase.
     */
    constructor(workDatabase: WorkDatabase) {
        this.target = workDatabase
    }

    // The kind selects which object this handler wraps.
    constructor(kind: Int) {
        // Every branch except kind 8 builds a fresh object, and any kind not listed falls back to
        // an empty HashSet. Kind 20 yields the Stack that balanceRope needs, and kind 26 yields
        // the HeaderBuilder that addHeaderValue needs.
        when (kind) {
            8 -> {
                // The shared INSTANCE is used rather than a new store, so every kind-8 handler
                // writes through run() into the same store.
                val store = DefaultKeyValueStore.INSTANCE
                target = store
            }
            15 -> {
                val taskRunner = TaskRunner.INSTANCE
                val unit = TimeUnit.MINUTES
                // Keep-alive is five minutes expressed in nanoseconds, 5 × 60 × 10^9 =
                // 300,000,000,000. The cleanup queue comes from the shared task runner, and the
                // cleanup task is bound to this pool before it is published.
                val pool = ConnectionPool()
                pool.keepAliveNanos = unit.toNanos(5L)
                pool.cleanupQueue = taskRunner.newQueue()
                pool.cleanupTask = CleanupTask(pool)
                pool.connections = ArrayDeque<Any>()
                pool.stateMap = SizedMap(16)
                target = pool
            }
            17 -> target = SizedContainer(9)
            20 -> target = Stack<Any>()
            26 -> target = HeaderBuilder()
            else -> target = HashSet<Any>()
        }
    }

    /**
     * Delegating to this(26) guarantees the HeaderBuilder target before any header is added.
     * User-Agent and CSeq are always added, and Session only when non-null. The sequence number is
     * written in decimal, so 3 becomes "3".
     */
    constructor(cSeq: Int, userAgent: String, session: String?) : this(26) {
        addHeaderValue("User-Agent", userAgent)
        addHeaderValue("CSeq", cSeq.toString())
        if (session != null) addHeaderValue("Session", session)
    }

    /**
     * An inactive state returns at once and nothing is saved. Otherwise the service arguments are
     * copied into a map and saved into the KeyValueStore held in target, so this needs a kind-8
     * handler or another target of that type. Both paths report FINISHED.
     */
    suspend fun run(service: JsonValue, serviceState: ServiceState): ServiceResult {
        if (!serviceState.active) {
            return ServiceResult.FINISHED
        }
        val map: HashMap<*, *> = service.arguments().toMap()
        Helpers.saveAll(target as KeyValueStore, map, 6)
        return ServiceResult.FINISHED
    }

    /**
     * Both parts are trimmed and the name is canonicalized, so " accept " and "accept" reach the
     * same bucket. Values are added to that bucket and never replace earlier ones, so a repeated
     * name keeps every value it was given.
     */
    fun addHeaderValue(rawName: String, rawValue: String) {
        val name = HeaderNames.canonicalize(rawName.trim())
        val value = rawValue.trim()
        val builder = target as HeaderBuilder
        Checks.checkEntryNotNull(name, value)
        // The header map is created lazily on the first added header and stored back into the
        // builder, so later calls reuse it.
        var headerMap = builder.headerMap as BuilderMap?
        if (headerMap == null) {
            headerMap = BuilderMap.create()
            builder.headerMap = headerMap
        }
        // Buckets are keyed by the canonical name. A name seen for the first time gets a new list
        // builder, which is registered in the map before the value is added.
        var bucket = headerMap.get(name) as ValuesBuilder?
        if (bucket == null) {
            val emptyValues = ValueList.EMPTY_ITERATOR
            Checks.checkNonNegative(4, "expectedSize")
            bucket = ListBuilder(4)
            var map = builder.headerMap as BuilderMap?
            if (map == null) {
                map = BuilderMap.create()
                builder.headerMap = map
            }
            map.put(name, bucket)
        }
        bucket.add(value)
    }

    /**
     * Each line is split once, at the first colon plus at most one whitespace character. "Host:
     * a:80" gives "Host" and "a:80", and a line with no colon gives one part and is skipped.
     * Elements that are not Strings throw at the cast.
     */
    fun addHeaderLines(lines: List<*>) {
        for (i in 0 until lines.size) {
            val line = lines[i] as String
            val sdkInt = Platform.SDK_INT
            val parts = line.split(Regex(":\\s?"), 2)
            if (parts.size == 2) {
                addHeaderValue(parts[0], parts[1])
            }
        }
    }

    // Balanced pieces are merged with the smaller pieces on the stack; unbalanced ropes are split into their halves.
    fun balanceRope(rope: ByteString) {
        // A balanced piece is kept whole. An unbalanced one is taken apart, and only
        // RopeByteString can be split, so any other ByteString type throws.
        if (!rope.isBalanced()) {
            if (rope !is RopeByteString) {
                throw IllegalArgumentException(
                    "Has a new type of ByteString been created? Found ${rope.javaClass}"
                )
            }
            // Left is handled before right so that pieces reach the stack in byte order, which the
            // merges below depend on.
            balanceRope(rope.left)
            balanceRope(rope.right)
        } else {
            val ropeSize = rope.size()
            // binarySearch returns the index of an exact match, or -(insertion point) - 1 on a
            // miss. The correction turns a miss into the index of the last table entry not above
            // the size. For example, -5 (insertion point 4) becomes 3.
            var typeSize = Arrays.binarySearch(RopeByteString.minLengthByDepth, ropeSize)
            if (typeSize < 0) typeSize = -(typeSize + 1) - 1
            // The next entry up is the size a neighbour must reach to count as larger than this
            // piece. The lookup needs typeSize + 1 to stay inside the table.
            val upperSize = RopeByteString.minLengthByDepth[typeSize + 1]

            @Suppress("UNCHECKED_CAST")
            val stack = target as Stack<ByteString>
            // When the stack is empty or its top is already at least that size, nothing smaller is
            // waiting to be merged, so the piece is pushed alone.
            if (stack.isEmpty() || stack.peek().size() >= upperSize) {
                stack.push(rope)
                return
            }
            val lowerSize = RopeByteString.minLengthByDepth[typeSize]
            // The top and every piece below it that is shorter than lowerSize are joined. Each
            // older piece goes on the left, because it holds earlier bytes.
            var combined = stack.pop()
            while (!stack.isEmpty() && stack.peek().size() < lowerSize) {
                val prev = stack.pop()
                combined = RopeByteString(prev, combined)
            }
            // The new piece goes on the right, since it follows everything already on the stack.
            var balanced = RopeByteString(combined, rope)

            // The merged rope keeps absorbing the piece below it until that piece is at least the
            // minimum length of the next depth for the merged size. The result is then pushed,
            // leaving larger earlier pieces underneath.
            while (!stack.isEmpty()) {
                val combinedSize = balanced.totalLength
                var b = Arrays.binarySearch(RopeByteString.minLengthByDepth, combinedSize)
                if (b < 0) b = -(b + 1) - 1
                val nextLevel = RopeByteString.minLengthByDepth[b + 1]
                if (stack.peek().size() >= nextLevel) break
                val prev = stack.pop()
                balanced = RopeByteString(prev, balanced)
            }
            stack.push(balanced)
        }
    }

    /**
     * Nothing is needed when an annotation's arguments end.
     */
    override fun visitEnd() {}

    /**
     * The error is always logged. It reaches the renderer's listeners only when the dispatcher has
     * a Handler, and then it runs later on that handler's thread rather than inside this call.
     */
    fun reportAudioSinkError(error: Exception) {
        Logger.error("Audio sink error", error)
        val dispatcher = (target as AudioRenderer).eventDispatcher
        val handler = dispatcher.handler as Handler?
        if (handler != null) {
            handler.post(DispatchRunnable(dispatcher, error, 4))
        }
    }

    // Publishes the combined track groups once every sample stream wrapper has finished preparing.
    fun finalizeArrays() {
        val period = target as HlsPeriod
        // The pending count is shared across wrappers and each call decrements it. Every call
        // returns early until the count reaches zero, so with three wrappers only the third call
        // builds the result.
        if (--period.pendingPrepareCount > 0) return
        // The first pass only counts groups, so the array gets exactly the right size; wrappers
        // with 2 and 3 groups give 5 slots.
        var total = 0
        for (wrapper in period.sampleStreamWrappers) {
            wrapper.assertPrepared()
            total += wrapper.trackGroups.length
        }
        val groups = arrayOfNulls<TrackGroup>(total)
        var index = 0
        // Groups are copied in wrapper order, so in that example the first wrapper fills indices 0
        // to 1 and the second fills 2 to 4.
        for (wrapper in period.sampleStreamWrappers) {
            wrapper.assertPrepared()
            val count = wrapper.trackGroups.length
            var i = 0
            while (i < count) {
                wrapper.assertPrepared()
                groups[index] = wrapper.trackGroups.get(i)
                i++
                index++
            }
        }
        // The track groups are stored before onPrepared is called, so the callback can read them
        // from the period.
        period.trackGroups = TrackGroupArray(groups)
        period.callback.onPrepared(period)
    }

    /**
     * Builds a new registry on every call from the holder's current fields. The four dependencies
     * come first, then the two factories, then the scheduler, which is not the order the fields
     * are read. A null field or one of another type throws at its cast.
     */
    override fun provide(): Any {
        val holder = target as ComponentHolder
        val first = holder.firstDependency as Dependency
        val firstFactory = holder.firstFactory as ModelFactory
        val secondFactory = holder.secondFactory as ModelFactory
        val second = holder.secondDependency as Dependency
        val third = holder.thirdDependency as Dependency
        val fourth = holder.fourthDependency as Dependency
        val scheduler = holder.scheduler as WorkScheduler
        return ModelRegistry(first, second, third, fourth, firstFactory, secondFactory, scheduler)
    }

    /**
     * A missing or non-image MIME type takes the last return. Image types take the middle return
     * unless a listed case matches: AVIF needs SDK 34 or later, HEIC and HEIF need 26 or later,
     * and JPEG, WebP, BMP and PNG match on any level. For example, "image/heic" on SDK 25 falls
     * through to the middle return.
     */
    fun getImageTypeSupport(format: MediaFormat): Int {
        val mimeType = format.sampleMimeType
        if (mimeType != null && MimeTypeUtils.isImage(mimeType)) {
            val unusedSdkInt = Platform.SDK_INT
            val type = format.sampleMimeType!!
            val sdkInt = Platform.SDK_INT
            when (type) {
                "image/avif" -> if (sdkInt >= 34) return RendererSupport.create(4, 0, 0, 0)
                "image/heic", "image/heif" -> if (sdkInt >= 26) return RendererSupport.create(4, 0, 0, 0)
                "image/jpeg", "image/webp", "image/bmp", "image/png" -> return RendererSupport.create(4, 0, 0, 0)
            }
            return RendererSupport.create(1, 0, 0, 0)
        }
        return RendererSupport.create(0, 0, 0, 0)
    }

    /**
     * Delegates to the static property renderer, with the visitor data serving as the output
     * builder.
     */
    override fun visitProperty(descriptor: PropertyImpl, data: Any?): Any {
        Renderer.renderProperty(target as Renderer, descriptor, data as StringBuilder)
        return Unit
    }

    /**
     * With startFromName, everything before the name is skipped: modifiers, the fun keyword, type
     * parameters and the receiver. With only startFromDeclarationKeyword, the modifiers are
     * skipped but "fun" is still written. Each option is read through its property delegate and
     * the shared PROPERTIES metadata.
     */
    fun renderFunction(u: FunctionDescriptor, sb: StringBuilder) {
        val renderer = target as Renderer
        val startFromName = renderer.startFromName()
        val options = renderer.options
        if (!startFromName) {
            if (!(options.startFromDeclarationKeyword.getValue(RendererOptions.PROPERTIES[5], options) as Boolean)) {
                renderer.renderContextReceivers(sb, u.contextReceiverParameters())
                renderer.renderAnnotations(sb, u, null)
                renderer.renderVisibility(u.visibility(), sb)
                renderer.renderModalityForCallable(sb, u)
                if (options.detailedModifiers.getValue(RendererOptions.PROPERTIES[44], options) as Boolean) {
                    renderer.renderMemberKind(u, sb)
                }
                renderer.renderOverride(sb, u)

                if (options.detailedModifiers.getValue(RendererOptions.PROPERTIES[44], options) as Boolean) {
                    // A modifier inherited from an overridden function is only repeated when modifiers are always rendered.
                    val b = u.isOperator() &&
                            ((u.overriddenDescriptors() as Iterable<*>).none { (it as FunctionDescriptor).isOperator() } ||
                                    options.alwaysRenderModifiers.getValue(RendererOptions.PROPERTIES[39], options) as Boolean)
                    val bInfix = u.isInfix() &&
                            ((u.overriddenDescriptors() as Iterable<*>).none { (it as FunctionDescriptor).isInfix() } ||
                                    options.alwaysRenderModifiers.getValue(RendererOptions.PROPERTIES[39], options) as Boolean)

                    // Modifiers are written in a fixed order (tailrec, suspend, inline, infix,
                    // operator), each paired with its flag. Without detailed modifiers only
                    // suspend is considered.
                    renderer.renderModifier(sb, u.isTailrec(), "tailrec")
                    renderer.renderModifier(sb, u.isSuspend(), "suspend")
                    renderer.renderModifier(sb, u.isInline(), "inline")
                    renderer.renderModifier(sb, bInfix, "infix")
                    renderer.renderModifier(sb, b, "operator")
                } else {
                    renderer.renderModifier(sb, u.isSuspend(), "suspend")
                }
                renderer.renderPlatformModifiers(sb, u)
                // Verbose mode adds marker comments for the two hidden-function flags, so such
                // functions stay distinguishable in the output.
                if (renderer.verbose()) {
                    if (u.isHiddenToOvercomeSignatureClash()) sb.append("/*isHiddenToOvercomeSignatureClash*/ ")
                    if (u.isHiddenForResolutionEverywhereBesideSupercalls()) sb.append("/*isHiddenForResolutionEverywhereBesideSupercalls*/ ")
                }
            }
            sb.append(renderer.renderKeyword("fun"))
            sb.append(" ")
            renderer.renderTypeParameters(u.typeParameters(), sb, true)
            renderer.renderReceiver(sb, u)
        }
        // The name and value parameters are always written, even with startFromName, followed by
        // any receiver placed after the name.
        renderer.renderName(u, sb, true)
        renderer.renderValueParameters(u.valueParameters(), u.hasSynthesizedParameterNames(), sb)

        renderer.renderReceiverAfterName(sb, u)
        val returnType = u.returnType()
        // With withoutReturnType nothing is written. Otherwise, if unitReturnType is off and the
        // type is known, a Unit return type is left out: fun f(): Unit renders without ": Unit". A
        // null return type reaches the else branch and renders as ": [NULL]".
        if (!(options.withoutReturnType.getValue(RendererOptions.PROPERTIES[10], options) as Boolean)) {
            if (!(options.unitReturnType.getValue(RendererOptions.PROPERTIES[9], options) as Boolean) && returnType != null) {
                val builtInsName = BuiltInTypes.NAME
                if (!BuiltInTypes.isTypeOf(returnType, StandardFqNames.UNIT)) {
                    sb.append(": ")
                    sb.append(if (returnType == null) "[NULL]" else renderer.renderType(returnType))
                }
            } else {
                sb.append(": ")
                sb.append(if (returnType == null) "[NULL]" else renderer.renderType(returnType))
            }
        }
        // The where clause for type-parameter bounds is always appended last, after the return
        // type.
        renderer.renderWhereSuffix(sb, u.typeParameters())
    }

    /**
     * Only an array argument named "b" gets a collector bound to this handler; every other array
     * argument returns null, and its elements are not visited.
     */
    override fun visitArray(source: Name): AnnotationArrayArgumentVisitor? {
        if ("b" == source.asString()) return ArrayArgumentCollector(this, 2)
        return null
    }

    override fun visitFunction(u: FunctionDescriptor, sb: Any?): Any {
        renderFunction(u, sb as StringBuilder)
        return Unit
    }

    /**
     * The result code is always passed on to the receiver, whatever its value.
     */
    override fun onResult(resultCode: Int, resultData: Serializable?) {
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            val error = resultData as Throwable?
        }
        (target as ProfileInstallReceiver).setResultCode(resultCode)
    }

    /**
     * The accessor mode's ordinal picks the output. 0 writes the member kind and then "getter for
     * " or "setter for " plus the property, 1 renders the accessor as a full function, 2 writes
     * nothing, and any other value throws. The mapping follows the enum's declaration order.
     */
    fun renderAccessor(k: AccessorDescriptor, sb: StringBuilder, name: String) {
        val renderer = target as Renderer
        val options = renderer.options
        val mode = options.accessorRendering.getValue(RendererOptions.PROPERTIES[32], options) as AccessorMode
        when (mode.ordinal) {
            0 -> {
                renderer.renderMemberKind(k, sb)
                sb.append("$name for ")
                val property = (k as AccessorImpl).correspondingProperty()
                Renderer.renderProperty(renderer, property, sb)
            }
            1 -> renderFunction(k, sb)
            2 -> return
            else -> throw NoMatchingBranchException()
        }
    }

    override fun visitConstructor(c: ConstructorImpl, sb: Any?): Any {
        val sbObj = sb as StringBuilder
        val renderer = target as Renderer
        renderer.renderAnnotations(sbObj, c, null)
        val options = renderer.options
        // Visibility is skipped only for constructors of sealed classes when the sealed-visibility
        // option is off. The returned flag records whether anything was written, which the keyword
        // rule below needs.
        val visibilityRendered =
            if ((options.renderSealedConstructorVisibility.getValue(RendererOptions.PROPERTIES[13], options) as Boolean) ||
                c.constructedClass().modality() != Modality.SEALED
            ) {
                renderer.renderVisibility(c.visibility(), sbObj)
            } else {
                false
            }
        renderer.renderPlatformModifiers(sbObj, c)

        val keywordAllowed = options.renderConstructorKeyword.getValue(RendererOptions.PROPERTIES[40], options) as Boolean
        val isPrimary = c.isPrimary
        // "constructor" is left out only when the keyword option is off, the constructor is
        // primary and no visibility was written. A secondary constructor, or one written as
        // private, keeps the keyword.
        val explicitKeyword = !(!keywordAllowed && isPrimary && !visibilityRendered)

        if (explicitKeyword) sbObj.append(renderer.renderKeyword("constructor"))

        // The owning declaration is used both for the owner name and to find the primary
        // constructor for the delegation call.
        val packageRef = c.containingDeclaration()

        if (options.renderConstructorOwner.getValue(RendererOptions.PROPERTIES[25], options) as Boolean) {
            // The space is written only when the keyword was, so the owner name never starts with
            // a stray space.
            if (explicitKeyword) sbObj.append(" ")
            renderer.renderName(packageRef, sbObj, true)
            renderer.renderTypeParameters(c.typeParameters(), sbObj, false)
        }

        renderer.renderValueParameters(c.valueParameters(), c.hasSynthesizedParameterNames(), sbObj)

        // Only secondary constructors get a ": this(...)" suffix, listing the primary
        // constructor's required parameters through ParameterLabel. For a primary (a: Int, b: Int
        // = 0, vararg c: String) only a is listed. If none remain, or there is no primary, nothing
        // is added.
        if ((options.renderThisDelegation.getValue(RendererOptions.PROPERTIES[15], options) as Boolean) && !isPrimary) {
            val constructor = packageRef.primaryConstructor()
            if (constructor != null) {
                val parameters = (constructor as FunctionImpl).valueParameters()
                // Only parameters without a default value and without varargs are passed to this(...).
                val valueParameters = ArrayList<Any?>()
                for (parameter in parameters) {
                    val valueParameter = parameter as ValueParameterImpl
                    if (!valueParameter.declaresDefaultValue() && valueParameter.varargElementType == null) {
                        valueParameters.add(parameter)
                    }
                }
                if (!valueParameters.isEmpty()) {
                    sbObj.append(" : ")
                    sbObj.append(renderer.renderKeyword("this"))
                    sbObj.append(valueParameters.joinToString(", ", "(", ")", transform = ParameterLabel.INSTANCE))
                }
            }
        }

        // The where clause is tied to the same owner option that wrote the type parameters, so
        // neither appears without the other.
        if (options.renderConstructorOwner.getValue(RendererOptions.PROPERTIES[25], options) as Boolean) {
            renderer.renderWhereSuffix(sbObj, c.typeParameters())
        }

        return Unit
    }

    /**
     * Delegates to the renderer for a single type parameter, writing into the builder passed as
     * data.
     */
    override fun visitTypeParameter(callableReference: TypeParameterImpl, sb: Any?): Any {
        (target as Renderer).renderTypeParameter(callableReference, sb as StringBuilder, true)
        return Unit
    }

    /**
     * The label "setter" is what mode 0 of renderAccessor prints before " for ".
     */
    override fun visitSetter(setter: PropertySetterImpl, data: Any?): Any {
        renderAccessor(setter, data as StringBuilder, "setter")
        return Unit
    }

    override fun visitClass(descriptor: ClassImpl, data: Any?): Any {
        val builder = data as StringBuilder
        val renderer = target as Renderer
        // Enum entries skip visibility, type parameters, the constructor, supertypes and the where
        // clause further down.
        val isEnumEntry = descriptor.getKind() == ClassKind.ENUM_ENTRY
        if (!renderer.startFromName()) {
            renderer.renderContextReceivers(builder, descriptor.contextReceivers())
            renderer.renderAnnotations(builder, descriptor, null)
            if (!isEnumEntry) {
                renderer.renderVisibility(descriptor.visibility(), builder)
            }
            // Modality is skipped for abstract interfaces and for final singletons; every other
            // case is passed to renderModality along with the default modality for comparison.
            if ((descriptor.getKind() != ClassKind.INTERFACE || descriptor.modality() != Modality.ABSTRACT) &&
                (!descriptor.getKind().isSingleton() || descriptor.modality() != Modality.FINAL)
            ) {
                renderer.renderModality(descriptor.modality(), builder, Renderer.defaultModality(descriptor))
            }
            renderer.renderMemberKind(descriptor, builder)
            renderer.renderModifier(builder, renderer.modifiers().contains(ModifierKind.INNER) && descriptor.isInner(), "inner")
            renderer.renderModifier(builder, renderer.modifiers().contains(ModifierKind.DATA) && descriptor.isData(), "data")
            renderer.renderModifier(builder, renderer.modifiers().contains(ModifierKind.INLINE) && descriptor.isInline(), "inline")
            renderer.renderModifier(builder, renderer.modifiers().contains(ModifierKind.VALUE) && descriptor.isValue(), "value")
            renderer.renderModifier(builder, renderer.modifiers().contains(ModifierKind.FUN) && descriptor.isFun(), "fun")
            // The type alias check runs first, then the companion check, then the class kind's
            // ordinal. That ordinal depends on ClassKind's declaration order, and an unknown value
            // throws.
            val keyword = if (descriptor is TypeAliasDescriptor) {
                "typealias"
            } else if (descriptor.isCompanionObject()) {
                "companion object"
            } else {
                when (descriptor.getKind().ordinal) {
                    0 -> "class"
                    1 -> "interface"
                    2 -> "enum class"
                    3 -> "enum entry"
                    4 -> "annotation class"
                    5 -> "object"
                    else -> throw NoMatchingBranchException()
                }
            }
            builder.append(renderer.renderKeyword(keyword))
        }
        val isCompanion = DescriptorUtils.isCompanionObject(descriptor)
        val options = renderer.options
        // A companion named Factory inside Outer, with the name option on and startFromName off,
        // renders as "companion object of Outer Factory". Its own name is left out when it equals
        // the reserved default and verbose is off.
        if (!isCompanion) {
            if (!renderer.startFromName()) {
                Renderer.renderSpaceIfNeeded(builder)
            }
            renderer.renderName(descriptor, builder, true)
        } else {
            if (options.renderCompanionObjectName.getValue(RendererOptions.PROPERTIES[31], options) as Boolean) {
                // With startFromName the keyword block above was skipped, so "companion object" is
                // written here instead.
                if (renderer.startFromName()) {
                    builder.append("companion object")
                }
                Renderer.renderSpaceIfNeeded(builder)
                val container = descriptor.containingDeclaration()
                if (container != null) {
                    builder.append("of ")
                    val name = container.getName()
                    builder.append(renderer.renderIdentifier(name, false))
                }
            }
            if (renderer.verbose() || descriptor.getName() != ReservedNames.COMPANION) {
                if (!renderer.startFromName()) {
                    Renderer.renderSpaceIfNeeded(builder)
                }
                val name = descriptor.getName()
                builder.append(renderer.renderIdentifier(name, true))
            }
        }
        if (!isEnumEntry) {
            val typeParameters = descriptor.declaredTypeParameters()
            renderer.renderTypeParameters(typeParameters, builder, false)
            renderer.renderCapturedTypeParameters(descriptor, builder)
            // Singletons such as objects never show a primary constructor; other classes show it
            // only when the option is on and one exists.
            if (!descriptor.getKind().isSingleton()) {
                if (options.renderPrimaryConstructor.getValue(RendererOptions.PROPERTIES[7], options) as Boolean) {
                    val primaryConstructor = descriptor.primaryConstructor()
                    if (primaryConstructor != null) {
                        builder.append(" ")
                        renderer.renderAnnotations(builder, primaryConstructor, null)
                        val function = primaryConstructor as FunctionImpl
                        renderer.renderVisibility(function.visibility(), builder)
                        builder.append(renderer.renderKeyword("constructor"))
                        renderer.renderValueParameters(
                            function.valueParameters(),
                            primaryConstructor.hasSynthesizedParameterNames(),
                            builder
                        )
                    }
                }
            }
            // Supertypes are left out when the option says so, for Nothing, and when Any is the
            // only supertype. [Base, I] renders ": Base, I", while [Any] renders nothing.
            if (!(options.withoutSuperTypes.getValue(RendererOptions.PROPERTIES[22], options) as Boolean) &&
                !BuiltInTypes.isNothing(descriptor.defaultType())
            ) {
                val supertypes = descriptor.typeConstructor().supertypes()
                if (!supertypes.isEmpty() &&
                    (supertypes.size != 1 || !BuiltInTypes.isAny(supertypes.iterator().next() as KotlinTypeRef))
                ) {
                    Renderer.renderSpaceIfNeeded(builder)
                    builder.append(": ")
                    (supertypes as Iterable<*>).joinTo(builder, ", ", transform = RendererFunction(renderer, 1))
                }
            }
            renderer.renderWhereSuffix(builder, typeParameters)
        }
        return Unit
    }

    /**
     * Delegates to the renderer for one value parameter, writing into the builder passed as data.
     */
    override fun visitValueParameter(parameter: ValueParameterImpl, data: Any?): Any {
        (target as Renderer).renderValueParameter(parameter, true, data as StringBuilder, true)
        return Unit
    }

    /**
     * The data argument comes first here, unlike the other visit methods, and carries the output
     * builder.
     */
    override fun visitModule(data: Any?, module: ModuleImpl): Any {
        (target as Renderer).renderName(module, data as StringBuilder, true)
        return Unit
    }

    /**
     * Only the receiver's name is appended; no renderer or options are used.
     */
    override fun visitReceiverParameter(descriptor: ReceiverParameterImpl, data: Any?): Any {
        val builder = data as StringBuilder
        builder.append(descriptor.getName())
        return Unit
    }

    /**
     * The period, not the wrapper that asked, is passed to the period callback.
     */
    override fun onContinueLoadingRequested(source: SequenceableLoader) {
        val wrapper = source as SampleStreamWrapper
        val period = target as HlsPeriod
        period.callback.onContinueLoadingRequested(period)
    }

    /**
     * The sink is stored before refresh, so the refresh can already emit to it; onCancelListen
     * clears it again.
     */
    override fun onListen(arguments: Any?, sink: EventSink) {
        val holder = target as StateHolder
        holder.sink = sink
        holder.refresh()
    }

    /**
     * The reason is not passed on; the session listener's callback only learns that the flow was
     * cancelled.
     */
    override fun onCancel(reason: TokenEventCancelReason?) {
        (target as LoginSessionListener).callback.onCancel()
    }

    /**
     * The reason is dropped and only the refresh callback's onCancel runs.
     */
    override fun onCancelLogin(reason: TokenEventCancelReason?) {
        (target as RefreshCallback).onCancel()
    }

    /**
     * The session string is not passed on; the refresh callback only learns that the login
     * succeeded.
     */
    override fun onCompleteLogin(session: String?) {
        (target as RefreshCallback).onSuccess()
    }

    /**
     * The HTTP error is dropped and only the refresh callback's onFailure runs.
     */
    override fun onFailedLogin(cause: HttpError?) {
        (target as RefreshCallback).onFailure()
    }

    /**
     * The error code picks the message text: 10000 and 10003 give the network message, 10001 and
     * 10004 give the SDK message, and any other code gives the generic one. The code is also
     * appended in parentheses, so 10003 yields "<network message> (10003)", and the raw code is
     * passed on as a string.
     */
    override fun onFailure(error: HttpError) {
        val listener = target as LoginSessionListener
        val callback = listener.callback
        val code = error.getErrorCode().toString()
        val errorCode = error.getErrorCode()
        val manager = LoginManager.INSTANCE
        val context: Context = listener.context
        var message = context.getString(R.string.login_sdk_other_error)
        when (errorCode) {
            10000, 10003 -> message = context.getString(R.string.login_sdk_network_error)
            10001, 10004 -> message = context.getString(R.string.login_sdk_error)
        }
        val locale = Locale.ENGLISH
        callback.onError(4, code, "$message ($errorCode)")
    }

    /**
     * Nothing needs to happen when token publishing starts.
     */
    override fun onStartPublishToken() {}

    /**
     * A new session listener is built from this listener's manager, callback, params and context,
     * so the session-ID result reaches the same callback.
     */
    override fun onSuccess(session: String?) {
        val listener = target as LoginSessionListener
        val callback = listener.callback
        val manager = listener.manager
        manager.sdk.issueSessionID(LoginSessionListener(manager, callback, listener.params, listener.context))
    }

    override fun visitGetter(r0: PropertyGetterImpl, sb: Any?): Any {
        renderAccessor(r0, sb as StringBuilder, "getter")
        return Unit
    }

    /**
     * The root package escapes to an empty string, so only "package" is written for it. The module
     * is added after " in context of " only when containing declarations are rendered.
     */
    override fun visitPackageView(descriptor: PackageViewImpl, sb: Any?): Any {
        val sbObj = sb as StringBuilder
        val renderer = target as Renderer
        sbObj.append(renderer.renderKeyword("package"))
        val fqName = descriptor.packageName.fqName
        val rendered = renderer.escape(Helpers.joinSegments(QualifiedName.segmentsOf(fqName)))
        if (rendered.length > 0) {
            sbObj.append(" ")
            sbObj.append(rendered)
        }
        if (renderer.options.renderContainingDeclarations()) {
            val contextBuilder = sbObj.append(" in context of ")
            renderer.renderName(descriptor.module, contextBuilder, false)
        }
        return Unit
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        val layout = target as CoordinatorLayout
        var applied = insets
        // Nothing is redone when the insets equal the last ones seen; the given insets are then
        // returned unchanged. Objects.equals also copes with a null previous value.
        if (!Objects.equals(layout.mLastInsets, insets)) {
            layout.mLastInsets = insets
            val topInset = insets.systemWindowInsetTop()
            // The status bar background is drawn only for a positive top inset. The view skips
            // drawing only when there is neither that background nor a view background.
            layout.mDrawStatusBarBackground = topInset > 0
            layout.setWillNotDraw(!layout.mDrawStatusBarBackground && layout.getBackground() == null)
            val impl = insets.impl
            if (!impl.isConsumed()) {
                // Children are offered the insets in child-index order, and only those that fit
                // system windows and have a behavior; already-consumed insets go to no child.
                val childCount = layout.getChildCount()
                for (i in 0 until childCount) {
                    val child = layout.getChildAt(i)
                    val viewMap: WeakHashMap<*, *> = ViewHelper.viewMap
                    val behavior = (child.getLayoutParams() as ChildLayoutParams).behavior
                    // A child's behavior is given the insets first; once one consumes them, the rest get none.
                    if (child.getFitsSystemWindows() && behavior != null) {
                        applied = behavior.onApplyWindowInsets(layout, child, applied)
                        if (applied.impl.isConsumed()) {
                            break
                        }
                    }
                }
            }
            // Layout is requested whenever the insets change, whether or not a child consumed
            // them.
            layout.requestLayout()
        }
        return applied
    }

    /**
     * Clearing the sink and then refreshing lets the holder see that no listener remains.
     */
    override fun onCancelListen(arguments: Any?) {
        val holder = target as StateHolder
        holder.sink = null
        holder.refresh()
    }

    /**
     * Same layout as the package view, but with the "package-fragment" keyword and the containing
     * declaration shown after " in ".
     */
    override fun visitPackageFragment(descriptor: PackageFragmentImpl, sb: Any?): Any {
        val sbObj = sb as StringBuilder
        val renderer = target as Renderer
        sbObj.append(renderer.renderKeyword("package-fragment"))
        val fqName = descriptor.packageName.fqName
        val rendered = renderer.escape(Helpers.joinSegments(QualifiedName.segmentsOf(fqName)))
        if (rendered.length > 0) {
            sbObj.append(" ")
            sbObj.append(rendered)
        }
        if (renderer.options.renderContainingDeclarations()) {
            val containerBuilder = sbObj.append(" in ")
            renderer.renderName(descriptor.containingDeclaration(), containerBuilder, false)
        }
        return Unit
    }

    /**
     * Returning null means nested annotation arguments are not visited.
     */
    override fun visitAnnotation(m: ClassId?, t: Name?): AnnotationArgumentVisitor? {
        return null
    }

    override fun visitClassLiteral(t: Name?, f: ClassLiteral?) {}

    override fun visit(t: Name?, data: Any?) {}

    /**
     * Everything is written in a fixed order, ending with " = " and the underlying type. That type
     * is read through a cast to the deserialized alias, so other implementations throw.
     */
    override fun visitTypeAlias(tt: TypeAliasImpl, sb: Any?): Any {
        val sbObj = sb as StringBuilder
        val renderer = target as Renderer
        renderer.renderAnnotations(sbObj, tt, null)
        renderer.renderVisibility(tt.visibility, sbObj)
        renderer.renderMemberKind(tt, sbObj)
        sbObj.append(renderer.renderKeyword("typealias"))
        sbObj.append(" ")
        renderer.renderName(tt, sbObj, true)
        renderer.renderTypeParameters(tt.declaredTypeParameters(), sbObj, false)
        renderer.renderCapturedTypeParameters(tt, sbObj)
        sbObj.append(" = ").append(
            renderer.renderType((tt as DeserializedTypeAlias).underlyingType())
        )
        return Unit
    }

    /**
     * Enum arguments are ignored, like the other scalar annotation arguments here.
     */
    override fun visitEnum(member: Name?, classDefinition: ClassId?, kind: Name?) {}

    companion object {
        @JvmField
        @Volatile
        var instance: MultiHandler? = null
    }
}
