/*
 * Routes a job request by its action string to one PushSync call, passing a forced flag from
 * extras only for the user update.
 */
package app.inbox

import jobs.JobRequest
import jobs.JobResult

internal class PushActionHandler(
    private val intent: JobRequest,
    private val pushSync: PushSync
) {
    suspend fun invoke(): JobResult {
        when (intent.action) {
            "ACTION_RICH_PUSH_USER_UPDATE" -> {
                val userUpdateForcefully =
                    intent.extras.get("EXTRA_FORCEFULLY").getBoolean(false)
                pushSync.updateUser(userUpdateForcefully)
            }
            "ACTION_RICH_PUSH_MESSAGES_UPDATE" -> pushSync.updateMessages()
            "ACTION_SYNC_MESSAGE_STATE" -> pushSync.syncMessageState()
        }
        // Returned for every action, even unmatched ones, which do nothing.
        return JobResult.SUCCESS
    }
}
