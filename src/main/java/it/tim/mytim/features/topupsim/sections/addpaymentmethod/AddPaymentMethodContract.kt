/*
 * Declares the contract between a screen for adding a payment method and its presenter. The view
 * hands over raw card field text and renders the results: the cart, the card form, alternative
 * methods, Google Pay, the SCA flow, the terms dialog and success or error states. The presenter
 * takes submissions, per-field validity checks, lifecycle calls and payment and SCA results.
 */
package it.tim.mytim.features.topupsim.sections.addpaymentmethod

import it.tim.mytim.core.BaseContract
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel
import it.tim.mytim.features.sca_payment_flow.SCAPaymentFlowUiModel
import it.tim.mytim.features.sca_payment_flow.network.models.SCAParameters
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.SetPaymentMethodModel
import it.tim.mytim.features.topupsim.sections.addexternalpaymentmethod.AddExternalPaymentMethodUiModel
import it.tim.mytim.shared.view_utils.AlternativePaymentMethods

import java.io.InputStream

interface AddPaymentMethodContract {
    /**
     * The getters return the current card field text and may give null. Each card field has its
     * own show...Error method, and only the card and CVV errors take a message.
     */
    interface View : BaseContract.BaseView {

        fun getCardNumber(): String?

        fun getDueDate(): String?

        fun getCvv(): String?

        fun getCardHolder(): String?

        fun setTitle(title: String)

        fun showCart(cartUiModel: CartUiModel?)

        fun fillCardDetails(cardNumber: String?, holderName: String?, holderSurname: String?)

        fun showCardForm()

        fun hideCardForm()

        fun getIsInputStream(): InputStream?

        fun setSubtitle(title: String?)

        fun showAlternativePaymentMethods(alternativePaymentMethods: List<AlternativePaymentMethods>?)

        fun showPaymentMethodModel(setPaymentMethodModel: SetPaymentMethodModel?)

        fun showScaPaymentFlow(uiModel: SCAPaymentFlowUiModel?)

        fun showTermsAndConditionsDialog(uiModel: TermsAndConditionDialogUiModel?)

        fun showPaymentSuccess()

        fun showGenericError(errorMessage: String)

        fun showScaCompleted()

        fun showDialogError(errorMessage: String?)

        fun hideProgress()

        /**
         * These three adjust the card form's input rules: the maximum length, the space positions
         * within the number, and the security code hint with its length.
         */
        fun setMaxCardLength(maxCardLength: Int)

        fun setCardNumberSpaces(spaceIndices: IntArray)

        fun setSecurityCodeHint(securityCodeName: Int, securityCodeLength: Int)

        override fun hideKeyboard()

        fun hideKeyboardAndClearFocus()

        fun showCardNumberError()

        fun showCardError(errorMessage: String?)

        fun showDueDateError()

        fun showGooglePay()

        fun showCvvError(errorMessage: String?)

        fun showCardHolderError()

        /**
         * Receives the parcelable model defined alongside, with the URL, the ids and the edit
         * state for the external method.
         */
        fun showExternalPaymentMethod(uiModel: AddExternalPaymentMethodUiModel?)

        fun showPaymentMethodResult(setPaymentMethodModel: SetPaymentMethodModel?)

        override fun hideLoading()

        fun showPaymentMethodError(setPaymentMethodModel: SetPaymentMethodModel?)

        fun resetFocusedView()
    }

    interface Presenter : BaseContract.BasePresenter {

        fun attachView()

        fun detachView()

        /**
         * Card fields come as typed, so implementations must accept empty or malformed text.
         */
        fun submitPaymentMethod(cardNumber: String, dueDate: String, cvv: String, cardHolder: String)

        /**
         * All four checks share one shape, taking the field text and an isExiting flag and
         * returning a Boolean, so every field can be handled alike.
         */
        fun isCardHolderValid(cardHolder: String, isExiting: Boolean): Boolean

        fun isCvvValid(cvv: String, isExiting: Boolean): Boolean

        fun isDueDateValid(dueDate: String, isExiting: Boolean): Boolean

        fun isCardNumberValid(cardNumber: String, isExiting: Boolean): Boolean

        fun onTargetSelected(target: String?)

        fun onPaymentResult(esito: String)

        /**
         * Two methods take the same SCAParameters. onScaCompleted takes no data, so any SCA state
         * must be kept by the implementation.
         */
        fun onScaStarted(scaParameters: SCAParameters)

        fun onScaCompleted()

        override fun onPause()

        override fun onResume()

        fun onTermsAndConditionsClicked()

        fun trackPage()

        fun startScaFlow(scaParameters: SCAParameters)
    }
}
