/*
 * Declares what a view and its presenter agree on. The view only renders what it is told, and the
 * presenter takes user actions, loads, submissions and entry flags.
 */
package it.tim.mytim.features.myline.sections.paperless.sections.ip2cli

import it.tim.mytim.core.BaseContract
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel

interface PaperlessNoIp2CliContract {
    interface View : BaseContract.BaseView {
        fun showInfoText(text: String?)
        fun showLineNumber(number: String?)
        fun showConfirmationScreen()
        fun showPaperlessSuccess()
        /**
         * The model is nullable, so an implementation must handle showing this screen without one.
         */
        fun showThankYouScreen(uiModelBuilder: DisableEditThankYouUiModel?)
        fun showEmailInput()
        fun hideAddressField()
    }
    interface Presenter : BaseContract.BasePresenter {
        fun loadPaperlessState()
        fun onPaperlessConfirmed()
        fun onContactDataFlow(isFromContactData: Boolean)
        fun handleDataContractEntry(fromDataContract: Boolean)
        fun submitPaperlessRequest()
        fun onBackClicked()
    }
}
