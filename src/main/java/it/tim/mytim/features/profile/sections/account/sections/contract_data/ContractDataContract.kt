package it.tim.mytim.features.profile.sections.account.sections.contract_data

import it.tim.mytim.core.BaseContract
import it.tim.mytim.features.myline.sections.paperless.sections.editemail.EditEmailConfirmUiModel
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel

/**
 * Contract between the contract-data screen and its presenter: the view only renders items and
 * pushes controllers, and the presenter decides which one.
 */
interface ContractDataContract {

    interface View : BaseContract.BaseView {
        fun showContractDataItems(contractDataItemUiModels: ArrayList<ContractDataItemUiModel>)
        /**
         * Fa il push del controller della verifica della OTP
         */
        fun showInsertOtp()

        /**
         * Fa il push del controller di conferma email
         */
        fun showEditEmailConfirm(editEmailUiModel: EditEmailConfirmUiModel)

        /**
         * Fa il push del controller del Thank you
         */
        fun showDisableEditThankYou(uiModel: DisableEditThankYouUiModel)

        /**
         * isNumber is passed on as fromDataContract and isVerify through setVerify on the
         * paperless model.
         */
        fun showPaperLessNotice(isNumber: Boolean, isVerify: Boolean)

        /**
         * Fa show del controller dell'inserimento del nuovo numero
         */
        fun showInsertNumber(editAction: Boolean)

        override fun hideError()
    }


    interface Presenter : BaseContract.BasePresenter {

        fun onContractDataAttached()

        /**
         * The controller passes editAction true only for EDITNUMBER and EDITEMAIL.
         */
        fun onItemSelected(editAction: Boolean, type: ContractDataItemType)

        fun loadContractData()
    }
}
