/*
 * Declares the view and presenter for the native sign-up step that takes a phone line. The
 * presenter checks the number and the line's availability and submits it. The view shows a loader,
 * a line message or a CTA, or moves on to OTP entry.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.signupnative

import it.tim.domain.models.prelogin.OtpNativeUiModel
import it.tim.mytim.core.BaseContract

interface SignUpNativeLineContract {

    interface View : BaseContract.BaseView {
        fun showCta(code: String?, ctaLink: String?, ctaText: String?)
        fun goBack()
        fun showCheckLineMessage(checkLineMessage: String?)
        fun showLoader()
        fun navigateToOtp(uiModel: OtpNativeUiModel)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun setLineNumber(lineNumber: String?)
        fun showCta(code: String?, ctaLink: String?, ctaText: String?)
        fun onNextPressed()
        fun isPhoneNumberValid(phoneNumber: String?): Boolean
        fun isLineAvailable(phoneNumber: String?): Boolean
        fun submitLine(phoneNumber: String?)
        fun trackScreen()
    }
}
