/*
 * Success callback that hands the emitted ticket, string list and config triple to the suspended
 * caller unchanged. It is the value path that competes with the error and completion callbacks for
 * the same continuation.
 */
package it.tim.mytim.features.ticketing.common.worker

import it.tim.data.datasources.local.entities.TicketPurchasedEntity
import it.tim.domain.models.ticketing.ConfigTicketingUiModel
import kotlinx.coroutines.CancellableContinuation

class ResumeWithResult(
    private val continuation: CancellableContinuation<Triple<TicketPurchasedEntity?, List<String>, ConfigTicketingUiModel>>
): Function1<Triple<TicketPurchasedEntity?, List<String>, ConfigTicketingUiModel>, Unit> {
    override fun invoke(result: Triple<TicketPurchasedEntity?, List<String>, ConfigTicketingUiModel>) {
        this.emitResult(result)
    }

    fun emitResult(triple: Triple<TicketPurchasedEntity?, List<String>, ConfigTicketingUiModel>) {
        // Only one resume is allowed for each continuation.
        continuation.resumeWith(Result.success(triple))
    }
}
