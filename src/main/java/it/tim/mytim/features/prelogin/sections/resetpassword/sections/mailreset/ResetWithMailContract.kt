/*
 * Defines the contract between a password-reset-by-email screen and its presenter: the View has
 * display callbacks, and the Presenter has validation checks and handlers for user actions. Both
 * extend the shared base contract types.
 */
package it.tim.mytim.features.prelogin.sections.resetpassword.sections.mailreset

import it.tim.domain.models.prelogin.ResetMailThankYouUiModel
import it.tim.mytim.core.BaseContract

interface ResetWithMailContract {
    interface View : BaseContract.BaseView {
        fun showEmailError(errorMessage: String?)
        fun showGenericError(errorMessage: String?)
        /**
         * Takes the same three nullable values as the presenter's handleResetLink.
         */
        fun showMailResetResult(code: String?, ctaLink: String?, ctaText: String?)
        fun showThankYouScreen(model: ResetMailThankYouUiModel?)
        fun showEmailSent(email: String)
        fun showProgressIndicator()
        fun showEmailConfirmation(email: String?)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun isEmailValid(email: String?): Boolean
        fun requestResetWithFiscalNumber(email: String?, fiscalNumber: String?)
        fun resendResetMail(email: String?)
        fun handleResetLink(code: String?, ctaLink: String?, ctaText: String?)
        /**
         * Unlike the Boolean validators, this returns nothing to its caller.
         */
        fun checkFiscalNumber(fiscalNumber: String?)
        fun onContinueClicked()
        fun onBackClicked()
        fun isFiscalNumberValid(fiscalNumber: String?): Boolean
    }
}
