/*
 * Declares the presenter and view pair for one-time code entry: the presenter requests codes,
 * validates typed input and confirms it, and the view only shows thanks.
 */
package it.tim.mytim.features.profile.sections.account.sections.contract_data.sections.insert_otp

import it.tim.domain.models.profile.contractData.ContractDataUiModel
import it.tim.mytim.core.BaseContract

interface ContractDataInsertOtpContract {
    interface Presenter : BaseContract.BasePresenter {
        fun requestNewCode(contractDataUiModel: ContractDataUiModel)
        fun isPhoneNumberValid(otp: String?): Boolean
        fun confirmNumber(contractDataUiModel: ContractDataUiModel)
    }

    interface View : BaseContract.BaseView {
        fun showThankYou()
    }
}
