/*
 * Invoking it wraps the collector in a MessageCenterHandler with argument 26, adapts that with 4,
 * and passes it to flow.a.
 */
package app.layout

import app.dispatch.MessageCenterHandler
import ob.z_2
import rb.c0_2
import sync.CollectorAdapter

public class LayoutLoader public constructor(
    public val flow: c0_2,
    public val collector: LayoutHost,
) : suspend (z_2) -> Unit {

    public override suspend fun invoke(scope: z_2) {
        val updated = CollectorAdapter(MessageCenterHandler(collector, 26), 4)
        flow.a(updated)
    }
}
