/*
 * Declares the two sides of the account step of sign-up. The presenter takes the entered email and
 * password, validates them, keeps the list of password rules up to date and submits the account
 * check. The view shows field errors, the remaining password rules, the terms and privacy dialogs,
 * and the next screen chosen from the check result or from a response code.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.account

import it.tim.domain.models.prelogin.ResetWithMailUiModel
import it.tim.domain.models.prelogin.RulesPasswordUiModel
import it.tim.domain.models.prelogin.SignUpLineUiModel
import it.tim.mytim.core.BaseContract
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel

interface SignUpAccountContract {
    interface Presenter: BaseContract.BasePresenter {
        fun isEmailValid(email: String?): Boolean
        fun loadAllPasswordRules()
        fun updatePasswordRules(password: String?)
        fun isPasswordValid(password: String?): Boolean
        fun showTermsAndConditions()
        fun showPrivacyPolicy()
        fun trackUserInput()
        fun signUp(email: String, password: String)
        /**
         * Maps a response code, with an optional call-to-action link and text, either to one of
         * the view's dedicated screens or to the generic error dialog.
         */
        fun handleResponseCode(code: String?, ctaLink: String?, ctaText: String?)
        fun validateEmail(email: String?)
        fun validatePassword(password: String?)
    }
    interface View: BaseContract.BaseView {
        fun showEmailError()
        fun showPasswordError()
        fun setSignUpEnabled(show: Boolean)
        fun showPasswordRules(rulesList: List<RulesPasswordUiModel>)
        fun showTermsDialog(termsDialogUiModel: TermsAndConditionDialogUiModel)
        fun showAccountExists()
        fun showResetPassword(resetWithMailUiModel: ResetWithMailUiModel)
        fun showGoldUpgrade()
        fun showSignUpLine(signUpLineUiModel: SignUpLineUiModel)
        fun showErrorDialog(code: String?, ctaLink: String?, ctaText: String?)
    }
}
