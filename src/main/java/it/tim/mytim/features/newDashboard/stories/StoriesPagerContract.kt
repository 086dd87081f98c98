/*
 * Defines the view and presenter roles for the story pager: the presenter turns a tapped story
 * layer into one of the view's navigation calls and reports which stories were shown.
 */
package it.tim.mytim.features.newDashboard.stories

import it.tim.domain.models.dashboard.Layer
import it.tim.mytim.core.BaseContract

interface StoriesPagerContract {
    interface View : BaseContract.BaseView {
        fun openGenericUrl(url: String)

        fun openTimPartyLink(link: String?)

        fun openWebView(link: String?, title: String)

        fun goToSection(section: String, deeplink: String? = null)

        fun openExternalApp(deeplink: String, packageName: String, storeLink: String)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun navigateStory(layer: Layer)

        fun addStoryIDShown(id: String?)
    }
}
