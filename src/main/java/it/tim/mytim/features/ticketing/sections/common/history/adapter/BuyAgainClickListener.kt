/*
 * Click handler that reports a BUY_AGAIN action to the adapter's listener, passing along the
 * ticket model it was built with.
 */
package it.tim.mytim.features.ticketing.sections.common.history.adapter

import android.view.View
import it.tim.domain.models.ticketing.PurchasedTicketUiModel
import it.tim.mytim.features.ticketing.sections.common.history.adapter.TicketsHistoryAdapter.PurchasedTicketAction

internal class BuyAgainClickListener(
    private val adapter: TicketsHistoryAdapter,
    private val model: PurchasedTicketUiModel
) : (View) -> Unit {

    override fun invoke(view: View) {
        // The listener is read from the adapter on each click, not captured at construction.
        adapter.listener.onTicketAction(PurchasedTicketAction.BUY_AGAIN, model)
    }
}
