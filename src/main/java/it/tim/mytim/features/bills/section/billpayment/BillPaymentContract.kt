package it.tim.mytim.features.bills.section.billpayment

import it.tim.domain.models.line.bills.MyBillsTabUiModel
import it.tim.domain.models.line.bills.NotReportableBillUiModel
import it.tim.mytim.features.bills.section.billreport.BillReportUiModel
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel
import it.tim.mytim.features.sca_payment_flow.SCAPaymentFlowUiModel
import it.tim.mytim.features.sca_payment_flow.network.models.SCAParameters
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.AddPaymentMethodUiModel
import it.tim.mytim.features.topupsim.sections.thankyou.ThankYouUiModel
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListUiModel
import it.tim.mytim.shared.contract.WithAddPaymentBoxContract

/**
 * Contract between the bill payment screen and its presenter. Both extend the shared add-payment
 * box contract, so the payment list and wallet callbacks are overridden here, not first declared.
 */
interface BillPaymentContract {
    interface View : WithAddPaymentBoxContract.BaseView {
        fun setSectionVisible(isVisible: Boolean)

        /**
         * Sets only the default value. The current state is read and changed through
         * isAutoPaymentChecked and setAutoPaymentChecked.
         */
        fun setAutoPaymentDefault(isCheckedDefaultValue: Boolean)

        /**
         * Show the payment list
         *
         * @param model Object that wraps necessary information to show the payment list
         */
        override fun showPaymentList(model: UserPaymentListUiModel)

        /**
         * Show the ThankYou state section
         *
         * @param uiModel Object that wraps necessary information to display thank you screen
         */
        fun showThankYou(uiModel: ThankYouUiModel)

        /**
         * Show the user payment wallet
         *
         * @param addPaymentMethodUiModel Object that wraps necessary information to show the payment wallet
         */
        override fun showAddPaymentMethod(addPaymentMethodUiModel: AddPaymentMethodUiModel)

        fun showTermsAndConditions(model: TermsAndConditionDialogUiModel)

        fun setPayButtonEnabled(enable: Boolean)

        /**
         * Show the bill details
         *
         * @param bills contains list of bill
         */
        fun showBills(bills: List<MyBillsTabUiModel.BillDetails>)

        /**
         * Show an error popup
         */
        fun showErrorPopup(model: PopupDialogUiModel)

        /**
         * Show a not reportable bill screen
         */
        fun showNotReportableBill(uiModel: NotReportableBillUiModel)

        fun showConfirmPopup(model: PopupDialogUiModel)

        fun hasPendingBills(): Boolean

        /**
         * Show the bill report screen
         *
         * @param uiModel Object that wraps necessary information to show the bill report
         */
        fun showBillReport(uiModel: BillReportUiModel)

        /**
         * Show a popup dialog
         *
         * @param model the [PopupDialogUiModel] to display.
         */
        fun showPopupDialog(model: PopupDialogUiModel)

        /**
         * hide progressBar
         */
        fun hideProgress()

        /**
         * Show an error
         */
        fun showError(throwable: Throwable)

        /**
         * The four texts and the enabled flag arrive in one call, so the toggle is never set up
         * half-filled.
         */
        fun showAutoPaymentToggle(
            toggleTitle: String,
            toggleSubtitle: String,
            toggleMessage: String,
            toggleBalloon: String,
            toggleEnable: Boolean
        )

        fun isAutoPaymentChecked(): Boolean

        fun setAutoPaymentChecked(isChecked: Boolean)

        fun showScaPaymentFlow(scaPaymentFlowUiModel: SCAPaymentFlowUiModel)

        fun hideBills()
    }

    /**
     * Typed on BillPaymentUiModel, the model this presenter binds through the base contract.
     */
    interface Presenter : WithAddPaymentBoxContract.BasePresenter<BillPaymentUiModel> {

        /**
         * Called on Backpressed
         */
        override fun onBackPressed()

        /**
         * Called on refresh
         */
        override fun onRefresh()

        /**
         * Called on selecting any payment option
         */
        fun onPaymentMethodSelected()

        /**
         * Called on selecting any bill
         */
        fun onBillSelected()

        /**
         * Called on auto payment toggle click
         */
        fun onAutoPaymentToggled()

        /**
         * Called on pay button click
         */
        fun onPayButtonClicked()
        /**
         * These callbacks take no arguments, so the presenter has to act on state it already
         * holds.
         */
        override fun onEditPaymentClicked()
        fun onBillDownloadRequested()
        fun onReportBillRequested()
        fun canReportBill(): Boolean

        /**
         * Called once bills have been loaded.
         */
        fun onBillsLoaded()

        /**
         * scaParameters defaults to null; startScaFlow takes it as it is (null pays without SCA
         * data).
         */
        fun onPaymentAdded(isJustAdded: Boolean, paymentType: String, scaParameters: SCAParameters? = null)

        fun startScaFlow(scaParameters: SCAParameters?)

        fun onPaymentCompleted()

        fun onRetryClicked()

        /**
         * Report the payment outcome
         * @param esito the payment outcome
         * @param paymentMethod the payment method used
         */
        fun reportPaymentOutcome(esito: String, paymentMethod: String)
    }
}
