/*
 * Defines the two halves of the reset-mail confirmation screen: a view that shows the username,
 * the mail picker and login, and a presenter that drives the view from clicks and binding.
 */
package it.tim.mytim.features.prelogin.sections.resetpassword.sections.resetmailthankyou

import it.tim.mytim.core.BaseContract

interface ResetMailThankYouContract {

    interface View : BaseContract.BaseView {
        fun showEmailPicker()
        fun navigateToLogin()
        fun showUsername(username: String)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun loadUsername()
        fun trackScreen()
        fun onOpenMailClicked()
        fun onLoginClicked()
    }
}
