/*
 * Defines both sides of the OTP screen. The presenter receives user input (code, OTP, resend, CTA,
 * back) and the signal that the SMS retriever has started. It drives the view, which shows the
 * title, code, OTP and phone number, clears input, and moves on to reset by mail, reset password,
 * sign-up welcome or success.
 */
package it.tim.mytim.features.prelogin.sections.otp

import it.tim.domain.models.prelogin.ResetPasswordUiModel
import it.tim.domain.models.prelogin.SignUpWelcomeUiModel
import it.tim.mytim.core.BaseContract

interface OtpContract {

    interface View : BaseContract.BaseView {

        fun clearInput()

        fun show()

        fun returnToSignUpOrLogin()

        fun goBack()

        fun showWcbBanner()

        fun setTitle(title: String?)

        fun showCode(code:String?)

        fun showOtp(otp:String)

        fun showPhoneNumber(phoneNumber: String?)

        fun showResetWithMail()

        fun showResetPassword(model: ResetPasswordUiModel)

        fun showSignUpWelcome(model: SignUpWelcomeUiModel)

        fun showSuccess()

        fun showCta(code: String?, ctaLink: String?, ctaText: String?)


    }

    interface Presenter : BaseContract.BasePresenter {
        fun onSmsRetrieverStartCompleted()

        fun onBack()

        fun resendOtp(isResend: Boolean)

        fun handleCta(code: String?, ctaLink: String?, ctaText: String?)

        fun submitCode(code:String?)

        fun verifyOtp(otp: String)

        fun validateCode(code: String?)
    }
}
