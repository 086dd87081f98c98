/*
 * Completion action that resumes the suspended caller with an empty triple when the stream
 * completes. The triple holds no ticket, an empty string list and a default-built config model,
 * which is the same value LogErrorAndResumeEmpty sends on error.
 */
package it.tim.mytim.features.ticketing.common.worker

import io.reactivex.functions.Action
import it.tim.data.datasources.local.entities.TicketPurchasedEntity
import it.tim.domain.models.ticketing.ConfigTicketingUiModel
import kotlinx.coroutines.CancellableContinuation

class ResumeEmptyOnComplete(
    private val continuation: CancellableContinuation<Triple<TicketPurchasedEntity?, List<String>, ConfigTicketingUiModel>>
): Action {
    override fun run() {
        continuation.resumeWith(
            Result.success(
                Triple(
                    null,
                    emptyList(),
                    ConfigTicketingUiModel()
                )
            )
        )
    }
}
