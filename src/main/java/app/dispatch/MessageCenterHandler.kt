/*
 * Routes each value emitted by a flow to one of many fixed handlers, chosen once by the kv number
 * given at construction, and casts the held target to the type that handler expects. A target that
 * does not match its kv fails with a ClassCastException on the first emission, not at
 * construction. Most branches forward the value to the target or refresh it. Some branches reshape
 * the value first: proxy events are pulled from a shared queue, remote data payloads are merged,
 * and pager state is applied to an indicator. Because emit suspends, a branch that waits, such as
 * the display queue one, holds back the next upstream value until it returns. Any kv outside 0 to
 * 27 finishes the target as a ModalActivity.
 */
package app.dispatch

import android.app.Activity
import android.view.animation.PathInterpolator

import androidx.slidingpanelayout.widget.SlidingPaneLayout

import automation.DisplayQueue
import automation.DisplayTask
import automation.ItemLogMessage
import automation.QueueLogMessage
import automation.SessionEvent
import automation.SessionTracker
import automation.TrackerEvent

import bindings.ModelBinding

import bridges.ResultBridge

import channels.ChannelProducer

import com.soltavik.flutter.FlutterAutopilot
import com.urbanairship.UALog
import com.urbanairship.UAirship
import com.urbanairship.android.framework.proxy.CustomMessageActivity
import com.urbanairship.android.framework.proxy.CustomMessageCenterActivity
import com.urbanairship.android.layout.ui.ModalActivity
import com.urbanairship.android.layout.ui.ThomasBannerView
import com.urbanairship.messagecenter.ui.view.MessageListView
import com.urbanairship.permission.PermissionsActivity

import config.Config
import app.sync.ConfigHolder

import consumers.ValueConsumer

import embedded.EmbeddedViewManager

import events.EventEmitter
import events.ProxyEvent

import java.util.UUID

import json.JsonElement
import json.JsonMapping

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import layoutstate.StateChange

import model.FormModel
import model.LayoutModel
import model.ModelUpdates
import model.PagerIndicatorModel
import model.PagerUpdate
import model.ReportAction

import outcomes.Failure
import outcomes.Outcome
import outcomes.Success

import panes.FoldTracker

import permissions.PermissionChecker

import presentation.BannerPresenter
import presentation.EmbeddedDisplay

import proxy.NotificationStatus
import proxy.ProxyStore

import push.PushManager
import push.PushProviders

import recompose.Scheduler
import recompose.ShutDown

import remoteconfig.RemoteConfigProcessor

import remotedata.RemoteDataPayload

import reporting.PagerState
import reporting.ReportEvent

import sentinels.Sentinels

import state.StateUpdater

import streams.EventStream
import streams.EventStreamPlugin

import transition.BoundsTransition
import transition.Transitions
import transition.ViewTransition

import v4.EventDispatcher

import viewmodel.DebugMessage
import viewmodel.LoadedState
import viewmodel.MessageListState
import viewmodel.MessageViewModel
import viewmodel.ViewState

import views.PagerIndicatorView

import windowinfo.FoldInfo

/**
 * The target is typed Any and cast again inside each branch, so one instance only ever serves the
 * branch its kv picks; MessageListCollector, for example, pairs a MessageListView with kv 0.
 */
class MessageCenterHandler(private val target: Any, private val kv: Int) : FlowCollector<Any?> {

    /**
     * Used by case 8: the change is applied only when check accepts it, and a rejected change is
     * dropped without any signal.
     */
    suspend fun checkAndUpdate(r: StateChange) {
        val updater = target as StateUpdater
        if (updater.check(r)) {
            updater.update(r)
        }
    }

    /**
     * Used by case 2. The exact runtime class is compared, so a subclass of PermissionsActivity
     * still triggers a refresh. Otherwise every permission the checker lists is refreshed, one
     * after another in list order.
     */
    suspend fun handleActivity(value: Activity) {
        if (value::class.java == PermissionsActivity::class.java) {
            return
        }
        val checker = target as PermissionChecker
        for (permission in checker.permissions()) {
            checker.refresh(permission)
        }
    }

    /**
     * Used by case 7. A null list returns at once. Each event is emitted to tracker.events before
     * the session id changes, so collectors of events see a start or end before the state reflects
     * it.
     */
    suspend fun applyStateChanges(state: List<TrackerEvent>?) {
        state ?: return
        val tracker = target as SessionTracker
        state.forEach { event ->
            tracker.events.emit(event)
            if (event is SessionEvent) {
                // The branch follows the enum's declaration order: ordinal 0 sets a fresh random
                // UUID and ordinal 1 clears the id. Any other ordinal is only emitted. Reordering
                // the enum changes this behaviour.
                when (event.type.ordinal) {
                    0 -> tracker.state.update {
                        it.copy(id = UUID.randomUUID().toString())
                    }

                    1 -> tracker.state.update {
                        it.copy(id = null)
                    }
                }
            }
        }
    }

    override suspend fun emit(value: Any?) {
        when (kv) {
            0 -> {
                val listView = target as MessageListView
                val listState = value as MessageListState
                listView.c(listState)
            }

            1 -> {
                val viewState = value as ViewState
                UALog.v("> $viewState")
                // Every view state is logged, but only a LoadedState is written to the saved state
                // under the key "state".
                val loaded = viewState as? LoadedState
                if (loaded != null) {
                    (target as MessageViewModel).savedState.c("state", loaded)
                }
            }

            2 -> {
                handleActivity(value as Activity)
            }

            3 -> {
                (target as EventStream).processPending()
            }

            4 -> {
                val event = value as ProxyEvent
                val plugin = target as EventStreamPlugin
                // If no stream is registered for the event's type, the ?. call skips it and the
                // event is left unprocessed.
                plugin.streams[event.type]?.processPending()
            }

            5 -> {
                val event = value as ProxyEvent
                val emitter = EventEmitter.shared
                val types = listOf(event.type)
                // Take the pending events of this type out of the emitter
                val taken = synchronized(emitter.lock) {
                    val removed = ArrayList<ProxyEvent>()
                    // The predicate does double duty: it reports a match to removeAll and also
                    // records the match, so removed keeps the matching events in their pending
                    // order.
                    emitter.pending.removeAll { pendingEvent ->
                        val matches = pendingEvent.type in types
                        if (matches) {
                            removed.add(pendingEvent)
                        }
                        matches
                    }
                    removed
                }
                val autopilot = target as FlutterAutopilot
                // Dispatch runs outside the lock, once per taken event, in the order the events
                // were pending.
                for (pendingEvent in taken) {
                    val context = UAirship.getApplicationContext()
                    EventDispatcher.dispatch(context, pendingEvent.body)
                }
            }

            6 -> {
                // The ready set is only logged; the choice below depends only on the queue's own
                // pending set.
                val ready = value as Set<*>
                UALog.d(message = QueueLogMessage(0, ready))
                val queue = target as DisplayQueue
                val pending = queue.pending
                // The lowest priority value wins, and ties go to the first item in iteration
                // order. For priorities {3, 1, 1}, the first item with priority 1 is picked. An
                // empty set yields null and nothing is shown.
                val next = pending.value.minByOrNull { it.priority }
                if (next != null) {
                    UALog.d(message = ItemLogMessage(next, 3))
                    // The item is removed before its task starts, so a later emission cannot pick
                    // it again. A new set is built because a state flow only publishes a value
                    // that is not equal to the current one.
                    pending.update { it.toMutableSet().apply { remove(next) } }
                    // Wait until the display task reports the item as shown
                    val displayed = MutableStateFlow(false)
                    queue.scope.launch(block = DisplayTask(displayed, queue, next))
                    // Suspends until DisplayTask sets displayed to true. Until then this collector
                    // takes no new value. If the flag never turns true, it stays suspended.
                    displayed.first { it }
                }
            }

            7 -> {
                applyStateChanges(value as List<TrackerEvent>?)
            }

            8 -> {
                checkAndUpdate(value as StateChange)
            }

            9 -> {
                // The newest config replaces the previous one, and no merge is done.
                val config = value as Config
                (target as ConfigHolder).current.set(config)
            }

            10 -> {
                val payloads = value as List<RemoteDataPayload>
                // Payloads are merged in list order, so a later payload overwrites an earlier
                // payload's key. A null value or a JSON null removes the key instead. Example:
                // payload A holds x=1 and payload B holds x=null, so x is absent from the final
                // map.
                val mutableMap = HashMap<String, JsonElement>()
                payloads.forEach { payload ->
                    payload.data.map.forEach { entry ->
                        val data = entry.value
                        if (data == null) {
                            mutableMap.remove(entry.key)
                        } else {
                            val json = data.toJson()
                            if (json.isNull()) {
                                mutableMap.remove(entry.key)
                            } else {
                                mutableMap[entry.key] = json
                            }
                        }
                    }
                }
                val jsonMap = JsonMapping(mutableMap)
                // A failure in process is logged and swallowed, so the flow keeps delivering later
                // payloads.
                try {
                    (target as RemoteConfigProcessor).process(jsonMap)
                } catch (e: Exception) {
                    UALog.e(e, "Failed to process remote data")
                }
            }

            11 -> {
                (target as PushProviders).manager.refresh(2)
            }

            12 -> {
                (target as PushManager).refresh(2)
            }

            13 -> {
                val fold = value as FoldInfo
                val listener = (target as FoldTracker).listener
                if (listener != null) {
                    // The listener's layout must be a SlidingPaneLayout. A missing listener skips
                    // the update completely. The transition runs for 300 ms, with curve control
                    // points (0.2, 0) and (0, 1), and is begun before requestLayout triggers the
                    // new layout pass.
                    val layout = listener.layout as SlidingPaneLayout
                    layout.W_3 = fold
                    val transition: ViewTransition = BoundsTransition()
                    transition.duration = 300L
                    transition.interpolator = PathInterpolator(0.2f, 0.0f, 0.0f, 1.0f)
                    Transitions.beginDelayed(layout, transition)
                    layout.requestLayout()
                }
            }

            14 -> {
                val scheduler = target as Scheduler
                // Once the scheduler's state is ShutDown, emissions are ignored instead of running
                // pending work.
                if (scheduler.state.current() !is ShutDown) {
                    scheduler.runPending(true)
                }
            }

            15 -> {
                (target as ValueConsumer).accept(value)
            }

            16 -> {
                val status = value as NotificationStatus
                (target as ProxyStore).put("NOTIFICATION_STATUS", status)
                // The status is stored before the event is added, so the store already holds this
                // status when the event goes out.
                EventEmitter.shared.addEvent(ProxyEvent(status), true)
            }

            17 -> {
                // Only false finishes the activity; true does nothing.
                if (!(value as Boolean)) {
                    (target as CustomMessageActivity).finish()
                }
            }

            18 -> {
                if (!(value as Boolean)) {
                    (target as CustomMessageCenterActivity).finish()
                }
            }

            19 -> {
                val outcome = value as Outcome
                val bridge = target as ResultBridge
                // An Outcome that is neither Success nor Failure passes through with no action.
                when (outcome) {
                    is Success -> bridge.handleSuccess(outcome.value)
                    is Failure -> bridge.handleFailure(outcome.value)
                }
            }

            20 -> {
                (target as ChannelProducer).channel.send(value ?: Sentinels.NULL)
            }

            21 -> {
                val event = value as ReportEvent
                (target as LayoutModel).actions.post(ReportAction(event, 1))
            }

            22 -> {
                val pagerState = value as PagerState
                val binding = (target as PagerIndicatorModel).binding as ModelBinding?
                if (binding != null) {
                    // The page count is set only once, on the first state after the binding
                    // exists. After that, only the position follows. Example: 3 pages at position
                    // 0 set count 3 and position 0. A later state with 5 pages at position 4
                    // leaves the count at 3 and moves the position to 4.
                    val size = pagerState.pages.size
                    val initialized = binding.initialized
                    val indicator = binding.view as PagerIndicatorView
                    if (!initialized) {
                        binding.initialized = true
                        indicator.setCount(size)
                    }
                    indicator.setPosition(pagerState.position)
                }
            }

            23 -> {
                val event = value as ReportEvent
                (target as LayoutModel).actions.post(ReportAction(event, 2))
            }

            24 -> {
                val update = value as PagerUpdate
                val index = update.index
                // Updates that arrive while no binding is attached are dropped and not queued.
                val binding = (target as PagerIndicatorModel).binding as ModelBinding?
                if (binding != null) {
                    val pages = update.pages
                    val completed = update.completed
                    binding.onUpdate(index, update.pageId, update.identifier, pages, completed)
                }
            }

            25 -> {
                ModelUpdates.refresh(target as FormModel)
            }

            26 -> {
                val viewRef = (target as BannerPresenter).viewRef
                // If there is no reference, or it no longer yields a view, nothing happens.
                if (viewRef != null) {
                    val view = viewRef.get() as ThomasBannerView?
                    view?.g(false, false)
                }
            }

            27 -> {
                val display = target as EmbeddedDisplay
                val embeddedViewId = display.embeddedViewId
                val instanceId = display.instanceId
                val pending = EmbeddedViewManager.pending
                // Only this display's instance is removed from its embedded view's pending list;
                // other instances stay. The displays value gets a copy made by toMap, not the live
                // map. When the view id has no entry, displays is left untouched.
                val items = pending[embeddedViewId]
                if (items != null) {
                    pending[embeddedViewId] = items.filter { it.instanceId != instanceId }
                    UALog.v(message = DebugMessage(embeddedViewId, 18))
                    EmbeddedViewManager.displays.value = pending.toMap()
                }
            }

            else -> {
                (target as ModalActivity).finishAfterTransition()
            }
        }
    }
}
