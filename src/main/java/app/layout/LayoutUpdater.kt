/*
 * Invoking it hands flow.a a CollectorAdapter, built with 5, around a MessageCenterHandler made
 * from the layout with 27.
 */
package app.layout

import app.dispatch.MessageCenterHandler
import ob.z_2
import rb.c0_2
import sync.CollectorAdapter

public class LayoutUpdater public constructor(
    public val flow: c0_2,
    public val layout: EmbeddedLayout,
) : suspend (z_2) -> Unit {

    public override suspend fun invoke(scope: z_2) {
        flow.a(CollectorAdapter(MessageCenterHandler(layout, 27), 5))
    }
}
