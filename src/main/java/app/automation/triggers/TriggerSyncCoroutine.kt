/*
 * Brackets a sync between the owner's before and after hooks, keys schedules by triggerKey,
 * updates those keys through the payload and hands the result to the trigger processor.
 */
package app.automation.triggers

import app.automation.schedules.ScheduleData
import com.urbanairship.UALog

internal class TriggerSyncCoroutine(
    private val owner: TaskOwner,
    private val triggers: List<ScheduleData>,
) {

    suspend fun run() {
        owner.beforeTriggerSync()
        val map = LinkedHashMap<Any, Any>(16)
        for (trigger in triggers) {
            // A later schedule with the same triggerKey replaces an earlier one, while
            // LinkedHashMap keeps first-seen key order.
            map[trigger.triggerKey] = trigger
        }
        val set = map.keys
        UALog.d { "Syncing triggers: $set" }
        val list = map.keys.toList()
        val updated = owner.payload.updateSchedules(list, ScheduleUpdateBlock(0, map, owner))
        owner.triggerProcessor.processSchedules(updated)
        owner.afterTriggerSync()
    }
}
