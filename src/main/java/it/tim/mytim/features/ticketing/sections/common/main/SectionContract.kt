/*
 * Contract between a ticketing section screen and its presenter. The presenter opens deep links,
 * applies a state or refreshes, and the view shows info alerts or switches tabs by service name.
 */
package it.tim.mytim.features.ticketing.sections.common.main

import it.tim.domain.models.ticketing.InfoAlertExpandedUiModel
import it.tim.mytim.core.BaseContract

interface SectionContract {
    interface View : BaseContract.BaseView {
        fun showInfoAlert(infoAlertExpanded: InfoAlertExpandedUiModel)
        fun goToTab(serviceName: String, forceReload: Boolean = false)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun openDeeplink(deeplink: String)
        fun applyState(state: String)
        fun refresh()
    }
}
