/*
 * Bundles several factory, mapper, parser and listener roles into one class, where the `kind`
 * passed at construction picks the branch each interface method runs. `apply` turns player or
 * group sources into frozen lists by handing each group item to a second dispatcher of kind 28,
 * whose fallback branch reads the item's content. `create` resolves components from a registry
 * lookup and lazily builds one shared `PluginRegistry`. `parse` turns an HTTP status and body into
 * a Boolean or a collection of list ids. The companion's `decodeBitmap` turns decoding failures
 * into `ImageDecodeException`.
 */
package app.components

import android.graphics.Bitmap
import base.TimeOffset
import base.ValueConsumer
import collect.FrozenList
import collect.FrozenLookup
import collect.IterableTransforms
import collections.CollectionConverters
import collections.EmptyCollection
import collections.IterableSizes
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.urbanairship.UALog
import config.ParserDefaults
import core.GroupItem
import core.InvalidDataException
import executors.SharedExecutor
import fallback.FallbackParser
import functions.ValueMapper
import holders.SingleValue
import http.ResponseBodyParser
import image.ImageDecodeException
import java.io.IOException
import java.util.concurrent.ScheduledExecutorService
import json.JsonNode
import json.JsonParseException
import logging.ResponseLogMessages
import media.GroupSource
import media.MediaEntry
import messages.StatusLogMessage
import parsing.Parser
import parsing.ParserFactory
import player.PlayerState
import plugins.Plugin
import plugins.PluginRegistry
import plugins.PluginSet
import registry.ComponentFactory
import registry.ComponentKey
import registry.ComponentLookup
import state.StateFactory
import state.SwitchState
import tasks.PendingResult
import tasks.TaskStep
import updates.Update
import updates.UpdateListener
import util.BitmapDecoding
import util.StatusCodes

// `kind` selects which behaviour each implemented interface method provides.
class ComponentDispatcher(@JvmField val kind: Int) : ParserFactory, ComponentFactory, ValueMapper, TaskStep,
    UpdateListener, ResponseBodyParser, ValueConsumer, StateFactory {

    override fun next(value: Any?): PendingResult = when (kind) {
        6 -> android.support.v4.media.session.e_2.r(null)
        else -> android.support.v4.media.session.e_2.r(null)
    }

    /**
     * Each branch casts `input` to the type its kind expects, so a dispatcher given the wrong
     * input type fails with a ClassCastException rather than returning null.
     */
    override fun apply(input: Any?): Any? = when (kind) {
        5 -> {
            val player = input as PlayerState
            player.checkState()
            val groupList = player.groupList
            val items =
                FrozenList.copyOf(IterableTransforms.transform(groupList.groups, ComponentDispatcher(kind = 28)))
            items
        }

        22 -> {
            val value = (input as SingleValue).value
            // Wraps the holder's single value in a one-element list.
            val single = FrozenList.of(value)
            single
        }

        // Yields only the simple class name of the parser's underlying object, without its
        // package.
        25 -> (input as Parser).underlying().javaClass.simpleName
        26 -> {
            val groupList = (input as GroupSource).currentGroups()
            val items =
                FrozenList.copyOf(IterableTransforms.transform(groupList.groups, ComponentDispatcher(kind = 28)))
            items
        }

        // kind 28: maps each group item to its content
        else -> (input as GroupItem).content
    }

    override fun accept(value: Any?) {
        (value as MediaEntry).payload.javaClass
    }

    /**
     * Returns a new `SwitchState(true)` on every call, whatever the kind.
     */
    override fun newState(): Any? = SwitchState(true)

    /**
     * Any kind not listed, including 20, falls to `FirebaseSessionsRegistrar.b`.
     */
    override fun create(componentRegistry: ComponentLookup): Any? = when (kind) {
        3 -> AbtRegistrar.a(componentRegistry)
        4 -> {
            val plugins = componentRegistry.getAll(ComponentKey.of(Plugin::class.java))
            // Double-checked creation: the unlocked read skips locking once the registry exists,
            // and the second read inside `synchronized` stops two threads that both saw null from
            // each creating their own registry.
            var pluginRegistry = PluginRegistry.instance
            if (pluginRegistry == null) {
                synchronized(PluginRegistry::class.java) {
                    pluginRegistry = PluginRegistry.instance
                    if (pluginRegistry == null) {
                        pluginRegistry = PluginRegistry(0)
                        PluginRegistry.instance = pluginRegistry
                    }
                }
            }
            // Pairs every `Plugin` found in the lookup with the one shared registry.
            PluginSet(plugins, pluginRegistry)
        }

        // The cast fails with a ClassCastException if the supplier yields anything other than a
        // ScheduledExecutorService.
        11 -> ExecutorsRegistrar.a.get() as ScheduledExecutorService
        12 -> ExecutorsRegistrar.c.get() as ScheduledExecutorService
        13 -> ExecutorsRegistrar.b.get() as ScheduledExecutorService
        14 -> SharedExecutor.INSTANCE
        15 -> FirebaseSessionsRegistrar.f(componentRegistry)
        16 -> FirebaseSessionsRegistrar.e(componentRegistry)
        17 -> FirebaseSessionsRegistrar.d(componentRegistry)
        18 -> FirebaseSessionsRegistrar.c(componentRegistry)
        19 -> FirebaseSessionsRegistrar.a(componentRegistry)
        else -> FirebaseSessionsRegistrar.b(componentRegistry)
    }

    @Throws(JsonParseException::class)
    override fun parse(
        statusCode: Int,
        headers: LinkedHashMap<Any, Any>,
        responseBody: String,
    ): Any? = when (kind) {
        // Returns true only when both fields are true, e.g. {"ok":true,"valid":false} gives false.
        // A missing field throws, and that exception is caught below, logged, and turned into
        // null.
        23 -> {
            if (StatusCodes.isSuccessful(statusCode)) {
                try {
                    val json = JsonNode.parse(responseBody).asObject()
                    val ok = json.get("ok")
                        ?: throw JsonParseException("Missing required field: 'ok'", 0)
                    // `false` is the default passed to `getBoolean`.
                    val ok2 = ok.getBoolean(false)
                    val valid = json.get("valid")
                        ?: throw JsonParseException("Missing required field: 'valid'", 0)
                    val valid2 = valid.getBoolean(false)
                    ok2 && valid2
                } catch (e: JsonParseException) {
                    UALog.e(e, ResponseLogMessages.PARSE_FAILED)
                    null
                }
            } else {
                // An unsuccessful status is logged with its code and yields null instead of a
                // Boolean.
                UALog.e(null, StatusLogMessage(statusCode, 1))
                null
            }
        }

        else -> {
            if (StatusCodes.isSuccessful(statusCode)) {
                val listIds = JsonNode.parse(responseBody).asObject().get("list_ids")
                // A missing "list_ids" field leads to `EmptyCollection.INSTANCE`, while a field
                // that is present but not an array throws NullPointerException.
                val keys = if (listIds != null) {
                    listIds.asArray()
                        ?: throw NullPointerException("null cannot be cast to non-null type com.urbanairship.json.JsonList")
                } else {
                    null
                }
                if (keys != null) {
                    // Presizes the list from the array's size so the loop below adds the strings
                    // without regrowing it.
                    val values = ArrayList<Any?>(IterableSizes.sizeOrDefault(keys))
                    for (item in keys.items) {
                        values.add(item.asString())
                    }
                    CollectionConverters.fromList(values)
                } else {
                    EmptyCollection.INSTANCE
                }
            } else {
                null
            }
        }
    }

    override fun onUpdate(update: Update) {}

    /**
     * Each call builds new parser instances. Kind 1 configures its parser with a zero time offset
     * and an empty options lookup, and any kind other than 0 or 1 gets `FallbackParser`.
     */
    override fun createParsers(): Array<Parser> = when (kind) {
        0 -> arrayOf<Parser>(BasicParser())
        1 -> {
            val settings = ParserDefaults.SETTINGS
            val offset = TimeOffset(0L)
            val options = ParserOptions(0, FrozenLookup.EMPTY)
            arrayOf<Parser>(ConfiguredParser(1, 1, settings, offset, options))
        }

        else -> arrayOf<Parser>(FallbackParser())
    }

    companion object {

        /**
         * Both failure kinds surface as ImageDecodeException. For invalid data the message carries
         * both lengths, e.g. a 100-byte array with `len` 80 reads "(data.length = 100, input
         * length = 80)", while an IOException is wrapped as the cause without that message.
         */
        @JvmStatic
        @Throws(ImageDecodeException::class)
        fun decodeBitmap(len: Int, bytes: ByteArray): Bitmap {
            try {
                return BitmapDecoding.decode(len, bytes)
            } catch (e: InvalidDataException) {
                throw ImageDecodeException(
                    /* reason = */ "Could not decode image data with BitmapFactory. (data.length = " +
                            "${bytes.size}, input length = $len)",
                    /* cause = */ e,
                )
            } catch (e: IOException) {
                throw ImageDecodeException(e)
            }
        }
    }
}
