/*
 * Declares the contract between the ticketing detail screen and its presenter, each extending the
 * SMS sender contract. The presenter loads data through refresh and loadConfiguration and answers
 * on the View with tickets, configuration, city and terms. User choices come back through
 * selectCity, performAction and continuePurchase.
 */
package it.tim.mytim.features.ticketing.sections.common.details

import it.tim.domain.models.ticketing.ConfigTicketingUiModel
import it.tim.domain.models.ticketing.LocationCityUiModel
import it.tim.domain.models.ticketing.PurchasedTicketUiModel
import it.tim.domain.models.ticketing.TicketAction
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel
import it.tim.mytim.features.ticketing.sections.common.sms.TicketingSMSSenderContract

interface TicketingDetailContract {

    interface View : TicketingSMSSenderContract.View {

        fun showRenewableTicket(renewableTicket: PurchasedTicketUiModel)

        fun showStoppableTicket(stoppableTicket: PurchasedTicketUiModel)

        /**
         * Configuration arrives paired with a city so the view can show both together.
         */
        fun showConfiguration(configuration: ConfigTicketingUiModel, city: LocationCityUiModel)

        fun showTermsDialog(model: TermsAndConditionDialogUiModel)

        fun showCity(city: LocationCityUiModel)

    }

    interface Presenter : TicketingSMSSenderContract.Presenter {

        fun refresh()

        fun loadConfiguration()

        /**
         * Every identifier is nullable, so callers can pass null for those an action does not use;
         * only ticketAction is required.
         */
        fun performAction(ticketId: String?,
                          licensePlate: String?,
                          optionId: String?,
                          childOptionId: String?,
                          ticketAction: TicketAction)

        fun selectCity(city: LocationCityUiModel?)

        /**
         * Parking: STOP and RENEW act on the running ticket, any other action buys the ticket.
         */
        fun continuePurchase(city: LocationCityUiModel?, ticket: PurchasedTicketUiModel?, ticketAction: TicketAction?)

    }

}
