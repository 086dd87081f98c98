/*
 * Links the ticket history screen's view, which shows purchased tickets, with a presenter that
 * loads them and deletes one by purchase id.
 */
package it.tim.mytim.features.ticketing.sections.common.history

import it.tim.domain.models.ticketing.PurchasedTicketUiModel
import it.tim.mytim.core.BaseContract

interface TicketingHistoryContract {

    interface View : BaseContract.BaseView {
        fun showTickets(ticketsList: List<PurchasedTicketUiModel>)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun loadTickets()
        fun deleteTicket(purchaseId: String)
    }
}
