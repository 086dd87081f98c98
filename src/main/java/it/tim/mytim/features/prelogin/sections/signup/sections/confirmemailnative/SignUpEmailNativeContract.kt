/*
 * Declares both sides of the sign-up email step. The presenter checks and submits the address. The
 * view shows field or call-to-action errors, or opens the password step with the model the
 * presenter builds.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.confirmemailnative

import it.tim.domain.models.prelogin.SignUpPasswordNativeUiModel
import it.tim.mytim.core.BaseContract

interface SignUpEmailNativeContract {
    interface View : BaseContract.BaseView {
        fun openPasswordScreen(model: SignUpPasswordNativeUiModel)
        fun showEmailError()
        fun showCtaError(code: String?, ctaLink: String?, ctaText: String?)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun validateEmail(email: String?)
        fun isValidEmail(email: String?): Boolean
        fun goNext(email: String)
        fun trackConfirmClick()
        fun forwardCtaError(code: String?, ctaLink: String?, ctaText: String?)
    }
}
