/*
 * Writes trigger data to the automation store's database through r_2.O: caseIndex 0 passes the
 * TriggerData list straight to a DaoListBlock tagged 1, and any other value first converts each
 * item to a TriggerDataEntry and uses tag 0.
 */
package app.automation.triggers

import app.bridge2.TaggedPayload
import com.urbanairship.automation.engine.AutomationStore
import r2.r_2

internal class TriggerDataCoroutine(
    private val holder: TaggedPayload,
    private val triggerDataList: ArrayList<TriggerData>,
    private val caseIndex: Int,
) {

    suspend fun run() {
        val store = holder.primary as AutomationStore
        val s = store.r()
        if (caseIndex == 0) {
            r_2.O(s.database, DaoListBlock(s, triggerDataList, 1))
        } else {
            // Sized to the input; each entry takes a leading 0, then scheduleId, triggerId and the
            // payload, in that order.
            val list = ArrayList<TriggerDataEntry>(triggerDataList.size)
            for (triggerData in triggerDataList) {
                val payload = triggerData.toPayload()
                val second = triggerData.scheduleId
                val first = triggerData.triggerId
                list.add(TriggerDataEntry(0, second, first, payload))
            }
            r_2.O(s.database, DaoListBlock(s, list, 0))
        }
    }
}
