/*
 * Defines the login chooser's view and a presenter that tracks its page view and button clicks.
 */
package it.tim.mytim.features.prelogin.sections.login.sections.chooser

import it.tim.mytim.core.BaseContract

interface LoginChooserContract {
    interface View : BaseContract.BaseView

    interface Presenter : BaseContract.BasePresenter {
        fun trackPageView()
        fun trackButtonClick(buttonName: String)
    }
}
