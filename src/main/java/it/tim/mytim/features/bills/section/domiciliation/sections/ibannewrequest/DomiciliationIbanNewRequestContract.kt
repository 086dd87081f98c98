/*
 * Defines the view–presenter pair for the form where the user enters an IBAN and, for some IBANs,
 * a BIC to request domiciliation. The View methods are the calls the presenter uses to set labels
 * and hints, show or clear field errors, toggle the BIC field and the submit button, and show the
 * terms dialog or the thank-you screen. The Presenter methods are the calls the view makes when
 * the screen loads, when the text changes, and when the user taps the terms or confirm controls.
 */
package it.tim.mytim.features.bills.section.domiciliation.sections.ibannewrequest

import it.tim.mytim.core.BaseContract
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel

interface DomiciliationIbanNewRequestContract {

    interface View : BaseContract.BaseView {

        fun showThankYou(disableEditThankYouUiModel: DisableEditThankYouUiModel)

        fun setConfirmButtonText(btnText: String)

        fun setToolbarTitle(title: String)

        fun showExplanation(text: String)

        fun setAbroadIban(isAbroadIban: Boolean)

        /**
         * A false flag hides the error, and the presenter then passes null as the message.
         */
        fun setBicError(showError: Boolean, error: String?)

        fun setIbanError(showError: Boolean, error: String?)

        fun showTermsDialog(termsAndConditionDialogUiModel: TermsAndConditionDialogUiModel)

        fun hideToolbar()

        /**
         * Receives two labels, which the presenter reads from the terms button text and the terms
         * link strings.
         */
        fun setTermsButton(firstLabel: String, secondLabel: String)

        fun hideKeyboardAndClearFocus()

        fun setHints(ibanHint: String, bicHint: String)

        fun showAbroadNotice()

        fun setSubmitEnabled(enable: Boolean)

        fun hideBicField()

        fun clearBicField()

        fun clearIbanField()
    }

    interface Presenter : BaseContract.BasePresenter {

        fun showTermsDialog()

        fun saveIban(iban: String, bic: String)

        fun onBicEdited(bic: String)

        /**
         * The presenter has two BIC callbacks: onBicChanged only sets the error state, while
         * onBicEdited also recomputes whether submit is enabled.
         */
        fun onBicChanged(bic: String)

        fun onIbanChanged(iban: String, bic: String)

        fun loadData()

        fun onIbanInput(iban: String)

        fun trackTermsClick()
    }
}
