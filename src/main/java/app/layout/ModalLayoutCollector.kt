/*
 * Invoking it wraps the ModalActivity in a MessageCenterHandler with argument 28, adapts that
 * through CollectorAdapter with 6, and passes the result to flow.a.
 */
package app.layout

import com.urbanairship.android.layout.ui.ModalActivity
import app.dispatch.MessageCenterHandler
import ob.z_2
import rb.c0_2
import sync.CollectorAdapter

public class ModalLayoutCollector public constructor(
    public val flow: c0_2,
    public val activity: ModalActivity,
) : suspend (z_2) -> Unit {

    public override suspend fun invoke(scope: z_2) {
        val updated = CollectorAdapter(MessageCenterHandler(activity, 28), 6)
        flow.a(updated)
    }
}
