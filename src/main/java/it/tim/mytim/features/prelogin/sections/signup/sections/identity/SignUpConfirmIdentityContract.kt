/*
 * Pairs a view that shows a native line or an invalid-date error with a presenter that takes
 * expiry and birth dates and confirm clicks.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.identity

import it.tim.domain.models.prelogin.SignUpNativeLineUiModel
import it.tim.mytim.core.BaseContract
import java.util.Date

interface SignUpConfirmIdentityContract {
    interface View : BaseContract.BaseView {
        fun showNativeLine(nativeLine: SignUpNativeLineUiModel)
        fun showInvalidDateError()
    }

    interface Presenter : BaseContract.BasePresenter {
        /**
         * Dates arrive nullable, so implementations must accept an unset date.
         */
        fun setExpiryDate(date: Date?)
        fun isDateValid(date: Date?): Boolean
        fun getMinimumDateMillis(): Long
        fun setBirthDate(date: Date?)
        fun onConfirmClicked()
    }
}
