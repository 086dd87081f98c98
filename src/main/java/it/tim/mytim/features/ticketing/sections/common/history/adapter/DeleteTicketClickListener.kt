/*
 * Click handler that reports a DELETE action to the adapter's listener for the ticket model fixed
 * at construction.
 */
package it.tim.mytim.features.ticketing.sections.common.history.adapter

import android.view.View
import it.tim.domain.models.ticketing.PurchasedTicketUiModel
import it.tim.mytim.features.ticketing.sections.common.history.adapter.TicketsHistoryAdapter.PurchasedTicketAction

internal class DeleteTicketClickListener(
    private val adapter: TicketsHistoryAdapter,
    private val model: PurchasedTicketUiModel
) : (View) -> Unit {

    override fun invoke(view: View) {
        // The model is whatever was bound when this handler was created, so rebinding a row needs
        // a new instance.
        adapter.listener.onTicketAction(PurchasedTicketAction.DELETE, model)
    }
}
