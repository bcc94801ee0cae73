/*
 * Collects the owner's dispatch queue flow through a chain: Task wraps a filter that drops values
 * equal to nodeId, and ValueCollector receives the rest.
 */
package app.registration

import android.app.Application
import app.collectors.ValueCollector
import app.tasks.Task

/**
 * Collects the owner's flow, skipping values equal to [nodeId].
 */
internal suspend fun RegistrationOwner.registerTask(nodeId: String, input: Application) {
    dispatchQueue.flow.collect(
        Task(
            DistinctUntilChanged(
                ValueCollector(
                    5,
                    this,
                    input
                ),
                nodeId,
                0
            ),
            15
        )
    )
}
