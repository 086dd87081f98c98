/*
 * Declares the two-sided contract for the sign-up line step: a presenter that takes user actions
 * and line-check results, and a view it drives to render screens, loading, OTP entry, popups and
 * errors.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.line

import it.tim.data.datasources.remote.dto.prelogin.CheckLineResponseDTO
import it.tim.domain.models.prelogin.OtpUiModel
import it.tim.domain.models.prelogin.SignUpLandLineChooseMethodUiModel
import it.tim.domain.models.prelogin.SignUpLineUiModel
import it.tim.mytim.core.BaseContract.BasePresenter
import it.tim.mytim.core.BaseContract.BaseView
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel

interface SignUpLineContract {
    interface Presenter : BasePresenter {
        fun onLineSubmitted()
        fun trackState()
        fun onPopupCtaClicked(code: String?, ctaLink: String?, ctaText: String?)
        fun requestOtp(phoneNumber: String?)
        fun checkFiscalCode(fiscalCode: String?)
        fun checkLineNumber(lineNumber: String?)
        /**
         * The line-check response arrives as a nullable DTO, so an implementation has to cope with
         * no response at all.
         */
        fun onCheckLineResponse(checkLineResponseModel: CheckLineResponseDTO?)
        /**
         * Validity and eligibility are two separate boolean checks on the same nullable number.
         */
        fun isPhoneNumberValid(phoneNumber: String?): Boolean
        fun isPhoneNumberEligible(phoneNumber: String?): Boolean
    }

    interface View : BaseView {
        fun showSignUpLine(model: SignUpLineUiModel)
        fun showLandLineChooseMethod(model: SignUpLandLineChooseMethodUiModel)
        fun showLoading()
        fun showOtp(model: OtpUiModel)
        fun goBack()
        fun showCtaPopup(code: String?, ctaLink: String?, ctaText: String?)
        fun goToLoginAccess()
        /**
         * Hands the view the raw check-line response alongside the popup model, so both reach the
         * popup.
         */
        fun showPopup(uiModel: PopupDialogUiModel, checkLineResponseModel: CheckLineResponseDTO?)
        fun showCheckLineError(checkLineMessage:String?)
    }
}
