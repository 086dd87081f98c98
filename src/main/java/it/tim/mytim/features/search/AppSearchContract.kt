/*
 * Pairs the view and presenter of the app search screen. The presenter loads starting data, runs
 * searches and handles selections, while the view renders the results and carries out the
 * navigation the presenter picks: URLs, links, app sections or external apps.
 */
package it.tim.mytim.features.search

import it.tim.domain.models.appsearch.AppSearchDataUiModel
import it.tim.domain.models.appsearch.AppSearchStartUiModel
import it.tim.mytim.core.BaseContract

interface AppSearchContract {

    interface View : BaseContract.BaseView {
        fun showStartingData(startUiModel: AppSearchStartUiModel)
        fun showSearchResults(data: List<AppSearchDataUiModel>, showingExtras: Boolean)
        fun openUrl(url: String)
        fun openLink(link: String)
        fun openLinkWithTitle(link: String, title: String)
        /**
         * The default empty deeplink lets callers open a section without supplying one.
         */
        fun goToSection(section: String, deeplink: String = "")
        fun openApp(deeplink: String, packageName: String, storeLink: String)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun loadStartingData()
        fun search(text: String, maxResults: Int, showExtras: Boolean)
        fun selectItem(item: AppSearchDataUiModel, input: String)
        fun clearSearch()
    }
}
