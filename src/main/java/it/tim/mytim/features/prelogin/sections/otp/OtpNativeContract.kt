/*
 * Defines the native OTP screen's view and presenter. It mirrors the OTP contract, but the view
 * accepts a nullable OTP and moves on only to the sign-up email step. The presenter resends
 * through resendOtpNative, which takes no resend flag.
 */
package it.tim.mytim.features.prelogin.sections.otp

import it.tim.domain.models.prelogin.SignUpEmailNativeUiModel
import it.tim.mytim.core.BaseContract

interface OtpNativeContract {

    interface View : BaseContract.BaseView {

        fun goBack()

        fun showPhoneNumber(phoneNumber: String?)

        fun showCode(code:String?)

        fun showOtp(otp:String?)

        fun showSignUpEmail(model: SignUpEmailNativeUiModel)

        fun showCta(code: String?, ctaLink: String?, ctaText: String?)


    }

    interface Presenter : BaseContract.BasePresenter {
        fun onSmsRetrieverStartCompleted()

        fun onBack()

        fun handleCta(code: String?, ctaLink: String?, ctaText: String?)

        fun submitCode(code:String?)

        fun verifyOtp(otp: String)

        fun validateCode(code: String?)
        fun resendOtpNative()
    }
}
