/*
 * Declares a stories presenter that loads stories, and an empty matching view.
 */
package it.tim.mytim.features.newDashboard.stories

import it.tim.mytim.core.BaseContract

interface StoriesContract {
    interface Presenter : BaseContract.BasePresenter {
        fun loadStories()
    }

    interface View : BaseContract.BaseView {
    }
}
