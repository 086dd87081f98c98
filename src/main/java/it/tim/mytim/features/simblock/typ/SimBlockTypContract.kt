/*
 * Contract between the SIM block result screen and its presenter. The presenter receives the two
 * button actions and the assistance link, and the view performs browser opening, dialling or the
 * return home.
 */
package it.tim.mytim.features.simblock.typ

import it.tim.mytim.core.BaseContract

interface SimBlockTypContract {
    interface Presenter : BaseContract.BasePresenter {
        fun onConfirmUnsubscribe()

        fun onNextClick(url: String?)

        fun openAssistanceNumber(url: String?)

        override fun onViewReady()
    }

    interface View : BaseContract.BaseView {
        fun openUrl(url: String)
        fun navigateToHome()
        fun openExternalUrl(url: String)
    }
}
