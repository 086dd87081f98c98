/*
 * Defines the two sides of the reset-password-by-number screen. The presenter receives view
 * readiness, a phone number to request an OTP for, error details and login clicks. It answers
 * through the view's navigation and dialog methods.
 */
package it.tim.mytim.features.prelogin.sections.resetpassword

import it.tim.domain.models.prelogin.OtpUiModel
import it.tim.mytim.core.BaseContract

interface ResetPasswordNumberContract {

    interface View : BaseContract.BaseView {

        fun showOtp(otpUiModel: OtpUiModel)

        fun showResetWithMail()

        fun showCtaDialog(errorCode: String?, ctaLink: String?, ctaText: String?)

        override fun showLogin()
    }

    interface Presenter : BaseContract.BasePresenter {

        override fun onViewReady()

        fun submitCode(errorCode: String?, ctaLink: String?, ctaText: String?)

        fun requestOtp(phoneNumber: String?)

        fun onLoginClicked()
    }
}
