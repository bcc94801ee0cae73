/*
 * Builds a text-change pipeline from the input field and joins it with an interval value. The
 * result is passed a CoroutineBlock tagged 20 that carries the dispatcher and the owner. NaN
 * values are rejected before any rounding.
 */
package app.sync

import app.airship.flow.CoroutineBlock
import app.ui.insets.InputField
import app.views.InputFlows
import app.views.TextChangesBlock
import app.views.TextChangesStart
import nb.c_2
import rb.g0_2
import rb.t0
import rb.v_2

internal class TextChangeDebouncer(private val source: InputField, private val dispatcher: t0, private val owner: ContentStore) {
    suspend fun debounce() {
        val discard = InputFlows.registry
        val unit = c_2.SECONDS
        // Interval kept in nanoseconds when it fits the range, otherwise in milliseconds
        val nanos = K.f_2.j(unit, c_2.NANOSECONDS)
        if (nanos.isNaN()) {
            throw IllegalArgumentException("Duration value cannot be NaN.")
        }
        if (nanos.isNaN()) {
            throw IllegalArgumentException("Cannot round NaN value.")
        }
        // Math.round turns NaN into 0, so the checks above must run first; values beyond the Long
        // range saturate at Long's limits.
        val rounded = Math.round(nanos)
        // The lower bound is inclusive and the upper bound exclusive. A rounded value of 0 takes
        // this branch, while any value saturated by Math.round fails the test and falls through to
        // the millisecond path.
        val interval = if (-4611686018426999999L <= rounded && rounded < 4611686018427000000L) {
            F4.h_2.o(rounded)
        } else {
            val millis = K.f_2.j(unit, c_2.MILLISECONDS)
            if (millis.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            F4.h_2.n(Math.round(millis))
        }
        val changes = g0_2.g(TextChangesBlock(source, null))
        val labels = TextChangesStart(source, null)
        val pipeline = g0_2.j(g0_2.k(v_2(labels, changes)), ob.B_2.C(interval))
        val retried = g0_2.f(pipeline, -1)
        val block = CoroutineBlock(20, dispatcher, owner)
        retried.a(block)
    }
}
