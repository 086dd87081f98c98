/*
 * Declares the screen for users with no lines. The view handles navigation: web and external
 * links, titled links, app sections with an optional deeplink, and deep links with a store link
 * and package name. It also handles energy visibility, event tracking, quick actions and dialogs.
 * The presenter receives open, start, section, see-all and quick-action events, plus an energy
 * check.
 */
package it.tim.mytim.features.dashboardnolines

import it.tim.domain.models.dashboard.QuickActionUiModel
import it.tim.domain.models.dashboard.QuickActionsUiModel
import it.tim.domain.models.dashboardnolines.DashboardTrackingUiModel
import it.tim.mytim.core.BaseContract
import it.tim.mytim.features.common.models.AppControllerDialogUiModel

interface DashboardNoLinesContract {

    interface View : BaseContract.BaseView {
        fun openWebLink(link: String?)
        /**
         * Callers may pass only the section, since deeplink has a default.
         */
        fun goToSection(section: String, deeplink: String = "")
        fun setEnergyVisible(showEnergy: Boolean)
        fun openDeeplinkOrStore(deeplink: String, packageName: String, storeLink: String)
        fun trackEvents(tracking: List<DashboardTrackingUiModel>)
        fun openExternalUrl(url: String)
        fun openLink(link: String)
        fun openLinkWithTitle(link: String, title: String)
        fun showQuickActions(action: QuickActionsUiModel)
        fun showDialog(uiModel: AppControllerDialogUiModel)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun onOpenDashboard()
        fun onSectionClick()
        fun onSeeAllClick()
        fun onQuickActionClick(action: QuickActionUiModel)
        fun checkEnergy()
        fun onStart()
    }
}
