/*
 * Extends the shared section contract for ZTL tickets: the presenter adds nothing, and the view
 * can also show an action for a purchased ticket.
 */
package it.tim.mytim.features.ticketing.sections.ztl

import it.tim.domain.models.ticketing.PurchasedTicketUiModel
import it.tim.domain.models.ticketing.TicketAction
import it.tim.mytim.features.ticketing.sections.common.main.SectionContract

interface ZTLTicketingContract {

    interface Presenter : SectionContract.Presenter

    interface View : SectionContract.View {

        fun showTicketAction(ticket: PurchasedTicketUiModel, action: TicketAction)

    }

}
