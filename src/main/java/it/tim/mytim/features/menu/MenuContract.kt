/*
 * Defines the contract between the menu screen and its presenter, both built on the shared header
 * contract. The presenter loads the menu and reacts to taps, closing and button tracking. The view
 * shows entries, progress, errors and empty states, and opens whatever destination the presenter
 * chooses: sections, deeplinks, links, ticketing, top-up, a line or a podcast.
 */
package it.tim.mytim.features.menu

import it.tim.domain.models.menu.MenuItemUiModel
import it.tim.domain.models.podcast.PodcastUiModel
import it.tim.domain.models.ticketing.MainTicketingUiModel
import it.tim.mytim.common.header.HeaderContract
import it.tim.mytim.features.topupsim.TopUpSimUiModel

interface MenuContract {
    interface View : HeaderContract.View{
        fun showMenuItems(menuItems: List<MenuItemUiModel>)
        fun hideProgress()
        fun showError()
        override fun showEmptyState()
        fun hideEmptyState()
        fun showSectionLink(section: String, deeplink: String)
        fun showNavigationLink(section: String, deeplink: String)
        fun showDeeplink(deeplink: String)
        fun showTicketing(uiModel: MainTicketingUiModel?, deeplink: String)
        fun openLink(link: String)
        fun showSectionDeeplink(section: String, deeplink: String)
        fun showSectionAction(section: String, deeplink: String)
        fun showLine(line: String)
        fun showTopUpSim(topUpSimUiModel: TopUpSimUiModel)
        fun showPodcast(uiModel: PodcastUiModel)
    }

    interface Presenter  : HeaderContract.Presenter{
        override fun onViewReady()
        fun loadMenu()
        /**
         * Section and deeplink default to empty strings, so callers may pass only the tapped
         * entry.
         */
        fun navigateToSection(item: MenuItemUiModel, section: String = "", deeplink: String = "")
        fun onMenuClosed()
        fun trackButtonClick(buttonName: String)
    }
}
