/*
 * Click handler that sends either RENEW or BUY_AGAIN to the adapter's listener for one ticket,
 * choosing between them by a flag fixed at construction.
 */
package it.tim.mytim.features.ticketing.sections.common.history.adapter

import android.view.View
import it.tim.domain.models.ticketing.PurchasedTicketUiModel
import it.tim.mytim.features.ticketing.sections.common.history.adapter.TicketsHistoryAdapter.PurchasedTicketAction

internal class RenewOrBuyAgainClickListener(
    private val renew: Boolean,
    private val adapter: TicketsHistoryAdapter,
    private val model: PurchasedTicketUiModel
) : (View) -> Unit {

    override fun invoke(view: View) {
        // With renew=false, every click on this instance sends BUY_AGAIN.
        if (renew) {
            adapter.listener.onTicketAction(PurchasedTicketAction.RENEW, model)
        } else {
            adapter.listener.onTicketAction(PurchasedTicketAction.BUY_AGAIN, model)
        }
    }
}
