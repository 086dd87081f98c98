/*
 * Declares the presenter and view pair for the contact-number OTP screen. The presenter takes OTP
 * input, resend taps and error codes. The view renders going back, plain errors, errors with an
 * optional call-to-action, and a thank-you screen.
 */
package it.tim.mytim.features.profile.sections.account.sections.edit_contact_line.otp_contact_number

import it.tim.mytim.core.BaseContract
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel

interface OtpContactNumberContract {

    interface Presenter : BaseContract.BasePresenter {
        fun confirmOtp(otp: String)
        fun isOtpValid(otp: String): Boolean
        fun onResendClicked()
        fun handleErrorCode(errorCode: String)
        fun handleErrorWithCta(errorCode: String?, ctaLink: String?, ctaText: String?)
    }

    interface View : BaseContract.BaseView {
        fun goBack()
        fun showError(errorCode: String?)
        fun showErrorWithCta(errorCode: String?, ctaLink: String?, ctaText: String?)
        fun showThankYou(disableEditThankYouUiModel: DisableEditThankYouUiModel)
    }
}
