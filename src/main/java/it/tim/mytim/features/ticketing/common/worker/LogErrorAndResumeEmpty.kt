/*
 * Error callback that logs the failure at verbose level under the SMS parser worker's tag, then
 * resumes the suspended caller with an empty result instead of rethrowing.
 */
package it.tim.mytim.features.ticketing.common.worker

import it.tim.data.datasources.local.entities.TicketPurchasedEntity
import it.tim.domain.models.ticketing.ConfigTicketingUiModel
import kotlinx.coroutines.CancellableContinuation
import timber.log.Timber

class LogErrorAndResumeEmpty(
    private val continuation: CancellableContinuation<Triple<TicketPurchasedEntity?, List<String>, ConfigTicketingUiModel>>
): Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        this.logErrorAndResumeEmpty(error)
    }

    fun logErrorAndResumeEmpty(e: Throwable) {
        Timber.tag(TicketingReceivedSMSParserWorker.TAG).v(e)
        // This is the same value that ResumeEmptyOnComplete sends, so the caller cannot tell a
        // failure from completion without an item.
        continuation.resumeWith(Result.success(Triple(null, emptyList<String>(), ConfigTicketingUiModel())))
    }
}
