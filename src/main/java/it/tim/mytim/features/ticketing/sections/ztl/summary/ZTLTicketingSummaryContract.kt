/*
 * Declares the view contract for this summary screen, which adds the ability to display the loaded
 * ticketing configuration to the SMS sender view.
 */
package it.tim.mytim.features.ticketing.sections.ztl.summary

import it.tim.domain.models.ticketing.ConfigTicketingUiModel
import it.tim.mytim.features.ticketing.sections.common.sms.TicketingSMSSenderContract

interface ZTLTicketingSummaryContract {
    interface View : TicketingSMSSenderContract.View {
        /**
         * The presenter calls this only after the config request succeeds, passing a non-null
         * value.
         */
        fun showConfig(configTicketingUiModel: ConfigTicketingUiModel)
    }
}
