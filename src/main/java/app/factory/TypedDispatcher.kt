/*
 * Provides one object that answers calls from collection factories, payload transformers, response
 * parsers, extractor loaders and event dispatch. Most methods branch on the constructor's integer,
 * and any unmatched value falls to a default branch. No state is held apart from that integer, so
 * the methods can be called in any order and from any caller. Response parsing first checks the
 * status version, then turns the raw text into a string, a map of list ids to scopes, or a whole
 * JSON tree.
 */
package app.factory

import bundled.BundledExtractor
import callbacks.ValueConsumer
import events.EventAction
import events.EventItem
import events.EventTarget
import extension.ConstructorProvider
import extractor.ContainerExtractor
import extractor.ContainerExtractorFactory
import holder.ValueHolder
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.nio.charset.Charset
import java.util.ArrayDeque
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap
import java.util.concurrent.ExecutorService
import json.JsonFields
import json.JsonFormatException
import json.JsonItems
import json.JsonValue
import kotlin.reflect.KClass
import report.ReportPayload
import reportjson.ReportJsonEncoding
import responses.ResponseBodyParser
import scopes.SubscriptionScope
import status.ResponseStatus
import transform.PayloadTransformer

/**
 * One implementation shared by several callback interfaces; [kind] selects what each call does.
 */
class TypedDispatcher(
    val kind: Int,
) : InstanceFactory,
    ResponseBodyParser,
    PayloadTransformer,
    ValueConsumer,
    ConstructorProvider,
    ContainerExtractorFactory,
    EventAction {
    /**
     * Kinds 0 to 6 pick a sorted set, an insertion-ordered set, a deque, a list or one of three
     * maps (two concurrent, one sorted). Any other kind, including negative values, yields a
     * LinkedHashMap.
     */
    override fun createCollection(): Any {
        return when (kind) {
            0 -> TreeSet<Any>()
            1 -> LinkedHashSet<Any>()
            2 -> ArrayDeque<Any>()
            3 -> ArrayList<Any>()
            4 -> ConcurrentSkipListMap<Any, Any>()
            5 -> ConcurrentHashMap<Any, Any>()
            6 -> TreeMap<Any, Any>()
            else -> LinkedHashMap<Any, Any>()
        }
    }

    /**
     * Ignores kind. A non-ExecutorService argument throws ClassCastException. shutdown lets
     * already submitted tasks run but rejects new ones.
     */
    override fun accept(entity: Any) {
        (entity as ExecutorService).shutdown()
    }

    /**
     * Kinds 11 and 12 unwrap one side of a ValueHolder. Every other kind treats the input as a
     * ReportPayload and returns its encoded JSON as UTF-8 bytes. A wrong input type fails with
     * ClassCastException at the cast.
     */
    override fun apply(input: Any): Any {
        return when (kind) {
            11 -> (input as ValueHolder).primary
            12 -> (input as ValueHolder).secondary
            else -> {
                input as ReportPayload
                ReportJsonEncoding.encoder
                    .encode(input)
                    .toByteArray(Charset.forName("UTF-8"))
            }
        }
    }

    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class,
    )
    /**
     * Classes are looked up by name on each call, so a missing class surfaces here as
     * ClassNotFoundException rather than when this class loads. Kind 25 returns the FLAC
     * extractor's int-argument constructor or null. Every other kind returns the MIDI extractor's
     * no-argument constructor.
     */
    override fun loadExtractor(): Constructor<*>? {
        return when (kind) {
            // invoke(null) calls the static isAvailable method. Comparing with true means a null
            // or non-Boolean result counts as unavailable.
            25 -> if (Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable").invoke(null) == true) {
                Class
                    .forName("androidx.media3.decoder.flac.FlacExtractor")
                    .asSubclass(ContainerExtractor::class.java)
                    .getConstructor(Int::class.javaPrimitiveType)
            } else {
                null
            }

            else -> {
                Class
                    .forName("androidx.media3.decoder.midi.MidiExtractor")
                    .asSubclass(ContainerExtractor::class.java)
                    .getConstructor()
            }
        }
    }

    @Throws(JsonFormatException::class)
    override fun parseChannelField(
        version: Int,
        payload: LinkedHashMap<*, *>,
        rawJson: String,
    ): Any? {
        // Kinds 8 to 10 return null when ResponseStatus.isSuccessful rejects the version, and kind
        // 13 returns a JSON null value instead. Any other kind returns Unit without reading the
        // text.
        return when (kind) {
            8 -> {
                if (ResponseStatus.isSuccessful(version)) {
                    val json = JsonValue.parse(rawJson).requireMap()
                    val key = "channel_id"
                    // Kind 8 is strict: a body that is not an object, or one without channel_id,
                    // throws JsonFormatException. Kind 9 below uses opt accessors in place of
                    // these throwing lookups.
                    val field: JsonValue = json.get(key) ?: throw JsonFormatException("Missing required field: 'channel_id'", 0)
                    val kClass: KClass<*> = String::class
                    // Reads the field as the requested type; only the String branch is reachable here.
                    val value: Any? = when (kClass) {
                        String::class -> field.getString()
                        CharSequence::class -> field.getString()
                        Boolean::class -> field.getBoolean(false)
                        Long::class -> field.getLong(0L)
                        ULong::class -> field.getLong(0L).toULong()
                        Double::class -> field.getDouble(0.0)
                        Float::class -> field.getFloat(0f)
                        Int::class -> field.getInt(0)
                        UInt::class -> field.getInt(0).toUInt()
                        JsonItems::class -> field.optList() ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
                        JsonFields::class -> field.optMap() ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
                        JsonValue::class -> field
                        else -> throw JsonFormatException("Invalid type 'String' for field 'channel_id'", 0)
                    }
                    value as String?
                } else {
                    null
                }
            }

            9 -> {
                if (ResponseStatus.isSuccessful(version)) {
                    JsonValue
                        .parse(rawJson)
                        .optMap()
                        .opt("channel_id")
                        .optString()
                } else {
                    null
                }
            }

            10 -> {
                if (ResponseStatus.isSuccessful(version)) {
                    val subscriptionLists = JsonValue
                        .parse(rawJson)
                        .requireMap()
                        .require("subscription_lists")
                        .requireList()
                    // Each entry of subscription_lists adds its scope to every id in its list_ids.
                    // For example, an id listed under entries with scopes A and B ends up with {A,
                    // B}, and a repeated scope collapses in the HashSet.
                    val scopesByListId = LinkedHashMap<String, MutableSet<SubscriptionScope>>()
                    subscriptionLists.map { subscriptionList ->
                        val scope = SubscriptionScope.fromJson(subscriptionList.optMap().opt("scope"))
                        for (listId in subscriptionList.optMap().opt("list_ids").optList().values) {
                            scopesByListId.getOrPut(listId.optString()) { HashSet() }.add(scope)
                        }
                    }
                    // Copies each mutable set into a read-only set. The resulting maps keep the
                    // first-seen order of ids from the LinkedHashMap.
                    scopesByListId
                        .mapValues { entry -> entry.value.toSet() }
                        .toMap()
                } else {
                    null
                }
            }

            13 -> {
                if (ResponseStatus.isSuccessful(version)) {
                    // Kind 13 returns the whole parsed tree rather than a single field.
                    JsonValue.parse(rawJson)
                } else {
                    JsonValue.NULL_VALUE
                }
            }

            else -> Unit
        }
    }

    /**
     * Kind 28 routes to handle and any other kind to handleAlternate. flag is not read.
     */
    override fun dispatch(handler: EventTarget, runnable: EventItem, flag: Boolean) {
        when (kind) {
            28 -> handler.handle(runnable)
            else -> handler.handleAlternate(runnable)
        }
    }

    /**
     * Ignores kind and builds a new single-element array on every call.
     */
    override fun createExtractors(): Array<ContainerExtractor> {
        return arrayOf(
            BundledExtractor()
        )
    }
}
