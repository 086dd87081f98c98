/*
 * Contract for editing the contact number: the view hands raw input to the presenter to check and
 * submit, and the presenter answers by asking the view to open the OTP screen.
 */
package it.tim.mytim.features.profile.sections.account.sections.edit_contact_line

import it.tim.mytim.core.BaseContract
import it.tim.mytim.features.profile.sections.account.sections.edit_contact_line.otp_contact_number.OtpContactNumberUiModel

interface EditContactLineContract {
    interface Presenter : BaseContract.BasePresenter {
        fun submitContactNumber(contactLineNumber: String)
        fun isValidContactNumber(mobileNumber: String): Boolean
    }

    interface View : BaseContract.BaseView {
        fun showOtpContactNumber(uiModel: OtpContactNumberUiModel)
    }
}
