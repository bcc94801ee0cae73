/*
 * Bundles many unrelated zero-argument callbacks behind one Function0, so each call site passes a
 * captured object and a number instead of defining its own lambda class. In most branches invoke
 * casts captured to the type that kind expects, and a mismatched pair fails with
 * ClassCastException. Results range from log message strings and Unit to newly built objects such
 * as adapters, database helpers and shared flows. Kinds 5 and 9 wrap another LambdaSwitch and call
 * it in turn.
 */
package app.dispatch

import android.net.Uri
import android.view.ContextThemeWrapper
import android.view.accessibility.AccessibilityManager
import android.widget.ArrayAdapter
import androidx.lifecycle.d0_2
import androidx.lifecycle.n0_2
import app.audience.Audience
import app.audience.DeviceState
import app.auth.Credentials
import app.automation.triggers.ScheduleEntity
import app.channel.Channel
import app.channel.ChannelPayload
import app.config.ConfigWrapper
import app.database.DbCallback
import app.database.DbHelper
import app.database.DbOpenConfig
import app.datastore.FileProvider
import app.extensions.ExtensionsLoader
import app.ids.UuidParts
import app.inject.ProviderHolder
import app.jobs.StateHolder
import app.locals.ContextLocals
import app.messagecenter.ui.CombineStep
import app.messagecenter.ui.ListPresenter
import app.messagecenter.ui.MessageListHolder
import app.net.NetSession
import app.pipeline.FlowPipeline
import app.pipeline.LatestStep
import app.settings.ConfigSource
import app.sms.SmsRequest
import app.source.FlowSource
import app.storage.PreferenceSource
import app.triggers.TriggerResult
import com.urbanairship.messagecenter.ui.MessageCenterListFragment
import com.urbanairship.messagecenter.ui.view.MessageListView
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import java.io.File
import java.lang.reflect.Modifier
import java.math.BigInteger

// Several no-argument lambdas share this class; kind selects which body runs on captured.
class LambdaSwitch(
    val captured: Any,
    val kind: Int,
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Builds a kind 9 instance; view is not stored, so invoking it only runs inner and returns
     * Unit.
     */
    constructor(view: MessageListView, inner: LambdaSwitch) : this(inner, 9)

    override fun invoke(): Any? =
        when (kind) {
            // DataPoint gets both the owner and its pane, with the pane read at call time.
            0 -> {
                val inner = captured as PaneOwner
                DataPoint(inner, inner.pane)
            }
            // requireContext throws IllegalStateException when the fragment is not attached, so
            // this must run after attach.
            1 -> (captured as MessageCenterListFragment).requireContext().getSystemService("accessibility") as AccessibilityManager
            2 -> (captured as LifecycleHost).invoke() as n0_2
            3 -> Unit.also { (captured as ListPresenter).loader.load() }
            4 -> captured as ConfigKeys
            // Delegates to the wrapped lambda and casts its result, so the inner kind must yield
            // an n0_2.
            5 ->
                (captured as LambdaSwitch)() as n0_2
            // Message texts are formatted only when invoked, so nothing is built until a caller
            // asks for the string.
            6 -> "can't find device property ${(captured as DeviceState).property.name}"
            7 -> "Hash condition not met for audience: ${captured as Audience}"
            8 -> Unit.also { (captured as MessageListHolder).refresher.setRefreshing(false) }
            9 -> Unit.also { (captured as LambdaSwitch)() }
            10 -> MessageListHolder(captured as MessageListView)
            11 -> with(captured as FlowSource) { ContextLocals.local(this, context) }
            // update may rerun its block if the flow changes concurrently, which can cancel a job
            // twice; cancelling an already cancelled job has no effect, and the set always ends
            // empty.
            12 ->
                ((captured as StateHolder).flow as MutableStateFlow<Set<Job>>).update { jobs ->
                    jobs.forEach { it.cancel(null) }
                    emptySet()
                }
            13 -> "Failed to process trigger result ${captured as TriggerResult}"
            14 -> {
                val cred = (captured as ProviderHolder<*>).provider.get() as Credentials
                NetSession(cred)
            }
            15 -> "Failed to convert schedule entity to schedule data ${captured as ScheduleEntity}"
            16 -> ArrayAdapter<Int>(captured as ContextThemeWrapper, android.R.layout.simple_dropdown_item_1line)
            17 -> ConfigWrapper(captured as ConfigSource)
            18 -> (captured as Channel).manager.id
            19 -> "Attempting SMS validation: ${captured as SmsRequest}"
            20 -> "Creating channel with payload: ${captured as ChannelPayload}"
            21 -> {
                val source = captured as PreferenceSource
                // The key is read once and passed straight to decode.
                val k = source.key()
                source.store.decode(k)
            }
            22 -> {
                // A new holder is created on each invoke, so each returned flow keeps its own last
                // value across LatestStep runs.
                val lastValue = Ref.ObjectRef<Any?>()
                val p = captured as FlowPipeline
                // transformLatest drops an unfinished transform when a new combined value arrives;
                // shareIn keeps the upstream alive 100 ms after the last subscriber leaves and
                // replays the newest value to new subscribers.
                combine(p.source, p.state, CombineStep(3, null, 1))
                    .transformLatest(LatestStep(null, p, lastValue))
                    .shareIn(p.scope, SharingStarted.WhileSubscribed(100), 1)
            }
            23 -> "Failed to resolve deferred: ${captured as Uri}"
            24 -> {
                val c = captured as DbOpenConfig
                val name = c.file
                // A null name or memory set to false passes name through unchanged, null included;
                // otherwise the name resolves to an absolute path under noBackupFilesDir.
                if (name == null || !c.memory) {
                    name
                } else {
                    File(c.context.noBackupFilesDir, name).absolutePath
                }.let { target -> DbHelper(c.context, target, DbCallback(), c.error, c.verbose).apply { setWriteAheadLoggingEnabled(c.wal) } }
            }
            25 -> Unit
            26 -> d0_2.g(captured as n0_2)
            27 -> (captured as FileProvider).file().apply {
                // Any other extension throws IllegalStateException with this message instead of
                // returning the file.
                check(extension == "preferences_pb") {
                    "File extension for file: $this does not match required extension for Preferences file: preferences_pb"
                }
            }.absoluteFile
            28 -> {
                val loader = (captured as ExtensionsLoader).classLoader
                // loadClass and getDeclaredMethod throw if the class or method is absent, and
                // nothing here catches that.
                val providerClass = loader.loadClass("androidx.window.extensions.WindowExtensionsProvider")
                val getWindowExtensionsMethod = providerClass.getDeclaredMethod("getWindowExtensions")
                val extensionsClass = loader.loadClass("androidx.window.extensions.WindowExtensions")
                // True only when the declared return type is the WindowExtensions class from the
                // same loader and the method is public.
                getWindowExtensionsMethod.returnType == extensionsClass && Modifier.isPublic(getWindowExtensionsMethod.modifiers)
            }
            else -> {
                (captured as UuidParts).run {
                    // Packs three values as high shifted 64 bits, or mid shifted 32, or low, each
                    // shift being Int.SIZE_BITS; high 1, mid 0, low 2 gives 2^64 + 2 =
                    // 18446744073709551618.
                    BigInteger.valueOf(high.toLong()).shiftLeft(Int.SIZE_BITS).or(BigInteger.valueOf(mid.toLong())).shiftLeft(Int.SIZE_BITS).or(BigInteger.valueOf(low.toLong()))
                }
            }
        }
}
