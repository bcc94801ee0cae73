/*
 * Bundles what one embedded view needs: the values copied out of LayoutArgs at construction, a
 * coroutine scope, a PluginDispatcher built from the config's environment, and a visibility state
 * that starts from false and is exposed through visibleFlow. Equality and hashing rest only on
 * embeddedViewId and viewName, so instances with the same pair count as one key.
 */
package app.layout

import android.content.Context
import Q8.j_2
import args.LayoutArgs
import embedded.EmbeddedViewRegistry
import events.EventHandler
import info.LayoutInfo
import java.lang.ref.WeakReference
import java.util.Objects
import ob.B_2
import ob.u0_2
import app.flutter.bridge.PluginDispatcher
import rb.b0_2
import rb.g0_2
import rb.t0
import source.LayoutSource
import state.ViewState
import tb.e_2
import tb.q_2

public class EmbeddedLayout public constructor(
    public val context: Context,
    public val embeddedViewId: String,
    public val viewName: String?,
    config: LayoutArgs,
    public val embeddedViewManager: EmbeddedViewRegistry,
) {

    /**
     * Held weakly, so this reference alone does not keep the view reachable; it starts null.
     */
    public var viewRef: WeakReference<*>? = null

    /**
     * Starts null until a job is assigned.
     */
    public var job: u0_2? = null

    public val layoutConfig: LayoutInfo = config.layoutConfig

    public val viewState: ViewState = config.viewState

    public val stateFlow: LayoutSource = config.stateFlow

    public val eventFlow: LayoutSource = config.eventFlow

    public val eventHandler: EventHandler = config.eventHandler

    public val scope: e_2 = B_2.b(j_2.J(q_2.a.F, B_2.e()))

    public val display: PluginDispatcher = PluginDispatcher(config.environment, 8)

    public val visibleState: t0 = g0_2.c(false)

    /**
     * Wraps visibleState, so readers observe the same visibility value.
     */
    public val visibleFlow: b0_2 = b0_2(visibleState)

    /**
     * Context, config values and the registry are ignored here; only the id and name decide
     * equality.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as EmbeddedLayout
        if (embeddedViewId != other.embeddedViewId) return false
        if (viewName != other.viewName) return false
        return true
    }

    /**
     * Uses the same two fields as equals, so equal instances hash alike, and a null viewName is
     * accepted.
     */
    public override fun hashCode(): Int {
        return Objects.hash(embeddedViewId, viewName)
    }
}
