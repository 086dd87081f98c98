/*
 * Click handler that sends either STOP or DELETE to the adapter's listener for one ticket, chosen
 * by a flag fixed when the handler is created.
 */
package it.tim.mytim.features.ticketing.sections.common.history.adapter

import android.view.View
import it.tim.domain.models.ticketing.PurchasedTicketUiModel
import it.tim.mytim.features.ticketing.sections.common.history.adapter.TicketsHistoryAdapter.PurchasedTicketAction

internal class StopOrDeleteClickListener(
    private val stop: Boolean,
    private val adapter: TicketsHistoryAdapter,
    private val model: PurchasedTicketUiModel
) : (View) -> Unit {

    override fun invoke(view: View) {
        // With stop=true, every click on this instance sends STOP; otherwise it always sends
        // DELETE.
        if (stop) {
            adapter.listener.onTicketAction(PurchasedTicketAction.STOP, model)
        } else {
            adapter.listener.onTicketAction(PurchasedTicketAction.DELETE, model)
        }
    }
}
