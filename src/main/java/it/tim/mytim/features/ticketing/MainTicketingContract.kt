/*
 * Defines the ticketing screen's view–presenter contract: the presenter refreshes state, loads
 * tabs and handles deeplinks, while the view shows authentication and opens the bus or ZTL
 * section.
 */
package it.tim.mytim.features.ticketing

import it.tim.domain.models.ticketing.BusTicketingUiModel
import it.tim.domain.models.ticketing.ZTLTicketingUiModel
import it.tim.mytim.core.BaseContract

interface MainTicketingContract {

    interface View : BaseContract.BaseView {
        fun showAuthenticated(authenticated: Boolean)
        /**
         * Both extras default to null, so a caller may open the section without choosing a tab or
         * passing a deeplink.
         */
        fun openBusSection(uiModel: BusTicketingUiModel, tabName: String? = null, deeplink: String? = null)
        fun openZTLSection(uiModel: ZTLTicketingUiModel, tabName: String? = null, deeplink: String? = null)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun refreshTicketingState()
        fun loadTicketingTabs()
        fun openDeeplink(deeplink: String)
    }
}
