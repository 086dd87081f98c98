/*
 * Pairs the number-entry presenter, which checks typed numbers and asks for a one-time code, with
 * a view that opens the code screen.
 */
package it.tim.mytim.features.profile.sections.account.sections.contract_data.sections.insert_number

import it.tim.mytim.core.BaseContract

interface ContractDataInsertNumberContract {
    interface Presenter: BaseContract.BasePresenter {
        fun requestOtp(number: String)
        fun isValidNumber(number: String?): Boolean
    }

    interface View: BaseContract.BaseView {
        fun openOtpScreen(line: String)
    }
}
