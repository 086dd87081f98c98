/*
 * Declares the view and presenter pair for the new-password screen. The presenter checks the typed
 * password against rules, gives the view the rules still unmet, toggles the submit button and
 * drives the success or closing of the screen.
 */
package it.tim.mytim.features.prelogin.sections.resetpassword.sections.reset

import it.tim.domain.models.prelogin.RulesPasswordUiModel
import it.tim.mytim.core.BaseContract

interface ResetPasswordContract {
    interface View: BaseContract.BaseView {
        fun showPasswordError()

        fun renderRules(rulesList: List<RulesPasswordUiModel>)

        fun closeScreen()

        fun showSuccess()

        fun setSubmitEnabled(show : Boolean)
    }

    interface Presenter: BaseContract.BasePresenter {
        fun trackScreen()

        fun goBack()

        fun checkPasswordFormat(password: String?)

        fun isPasswordValid(password: String?): Boolean

        fun submitNewPassword(password: String?)

        fun showRules()

        fun updateRules(password: String?)
    }
}
