/*
 * Error callback that logs the failure at verbose level under the SMS parser worker's tag, then
 * resumes the suspended caller with false.
 */
package it.tim.mytim.features.ticketing.common.worker

import kotlinx.coroutines.CancellableContinuation
import timber.log.Timber

class LogErrorAndResumeFalse6(
    private val continuation: CancellableContinuation<Boolean>
): Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        logErrorAndResumeFalse(error)
    }

    fun logErrorAndResumeFalse(e: Throwable) {
        Timber.tag(TicketingReceivedSMSParserWorker.TAG).v(e)
        // A continuation can be resumed only once, so no other callback may resume it after this.
        continuation.resumeWith(Result.success(false))
    }
}
