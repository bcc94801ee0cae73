package app.autopilot

import android.content.Context
import kotlinx.coroutines.suspendCancellableCoroutine

class AirshipSetupCoroutine(private val handler: SetupHandler, private val appContext: Context) {

    suspend operator fun invoke() = suspendCancellableCoroutine { cont ->
        // Suspends until the handler resumes the stored continuation
        handler.continuation = cont
        handler.start()
    }
}
