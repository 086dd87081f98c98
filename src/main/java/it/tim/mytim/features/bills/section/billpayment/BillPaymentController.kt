package it.tim.mytim.features.bills.section.billpayment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.ixdevex.centodiciannove.R
import it.tim.data.datasources.remote.dto.wallet.CheckoutResponseDTO
import it.tim.domain.models.line.bills.MyBillsTabUiModel
import it.tim.domain.models.line.bills.NotReportableBillUiModel
import it.tim.mytim.core.BaseController
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.pushToAncestorsOrSelf
import it.tim.mytim.extensions.replaceWithController
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.bills.adapter.BillPaymentListHandler
import it.tim.mytim.features.bills.section.billreport.BillReportController
import it.tim.mytim.features.bills.section.billreport.BillReportUiModel
import it.tim.mytim.features.bills.section.unreportable.UnReportableBillControllerDialog
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogController
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel
import it.tim.mytim.features.common.dialog.popup.PopupDialogController
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel
import it.tim.mytim.features.sca_payment_flow.SCAOperationCallback
import it.tim.mytim.features.sca_payment_flow.SCAPaymentFlowController
import it.tim.mytim.features.sca_payment_flow.SCAPaymentFlowUiModel
import it.tim.mytim.features.sca_payment_flow.network.models.SCAParameters
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.AddPaymentMethodController
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.AddPaymentMethodUiModel
import it.tim.mytim.features.topupsim.sections.thankyou.ThankYouControllerBillPayment
import it.tim.mytim.features.topupsim.sections.thankyou.ThankYouUiModel
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListController
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListUiModel
import it.tim.mytim.shared.controller.WithAddPaymentBoxToolbarController
import it.tim.mytim.shared.view.TimToggleView
import it.tim.mytim.shared.view.timbutton.TimButton
import it.tim.mytim.utils.FormatUtils
import it.tim.mytim.utils.StringsManager

/**
 * Pays one or more bills of a fixed line: the bills to pay, their total, the saved payment method
 * (box), the direct-debit toggle, the terms link and the pay button. Reached from the bills list,
 * the bill web detail and the PDF viewer; the payment-method screens call back through
 * [notifyPaymentFlow].
 */
class BillPaymentController(args: Bundle?) :
    WithAddPaymentBoxToolbarController<BillPaymentContract.Presenter, BillPaymentUiModel>(args),
    BillPaymentContract.View,
    TimToggleView.TimToggleViewClickListener,
    UnReportableBillControllerDialog.ButtonListener {

    companion object {
        val TAG: String = BillPaymentController::class.java.simpleName

        @JvmStatic
        fun create(model: BillPaymentUiModel): BillPaymentController = BillPaymentController(model.toBundle())

        @JvmStatic
        fun newInstance(model: BillPaymentUiModel): BillPaymentController = create(model)
    }

    // Filled by BillPaymentController_ViewBinding
    lateinit var billsRv: RecyclerView
    lateinit var totalAmountLabel: TextView
    lateinit var totalAmountText: TextView
    lateinit var termsAndConditionLabel: TextView
    lateinit var payButton: TimButton
    lateinit var blocker: View
    lateinit var placeHolderNoBillsView: View
    lateinit var timToggleView: TimToggleView

    private var billsListHandler: BillPaymentListHandler? = null
    private var scaPaymentFlowController: SCAPaymentFlowController? = null

    /** The add-method page and the SCA flow confirm the payment through the presenter. */
    private val scaOperationCallback: SCAOperationCallback = object : SCAOperationCallback {
        override fun onAuthenticate(scaParameters: SCAParameters) {
            presenter.startScaFlow(scaParameters)
        }

        override fun onRetryAuthentication(scaParameters: SCAParameters) {
            presenter.startScaFlow(scaParameters)
        }

        override fun onAuthenticationFailed(scaParameters: SCAParameters) {}

        override fun onCheckoutComplete(checkOutResponseModel: CheckoutResponseDTO) {}
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        return inflateLayout(inflater, container, R.layout.controller__bill_payment)
    }

    override fun createPresenter(args: Bundle?): BillPaymentContract.Presenter {
        uiModel = args?.getParcelableCompat("DATA", BillPaymentUiModel::class.java) ?: BillPaymentUiModel()
        return BillPaymentPresenter(this, uiModel!!)
    }

    override fun bindView(view: View) {
        BillPaymentController_ViewBinding(this, view)
        val strings = StringsManager.getInstance().stringMap

        // remote labels of this screen where the strings file has them, else the layout's texts
        strings?.get("Bill_payDetail_Total")?.let { totalAmountLabel.text = it }
        strings?.get("Bill_billPayBtn")?.let { payButton.text = it }

        billsRv.layoutManager = LinearLayoutManager(view.context)
        billsListHandler = BillPaymentListHandler().also { billsRv.adapter = it.adapter }

        // the pay button waits for a payment method
        payButton.isEnabled = false
        payButton.setDebouncedOnClickListener { presenter.onPayButtonClicked() }
        termsAndConditionLabel.setDebouncedOnClickListener { presenter.onRefresh() }

        // loads the default payment method, the bills and the direct-debit state
        presenter.onAutoPaymentToggled()
    }

    /** Called back by the add-method pages once a method was added or picked. */
    fun notifyPaymentFlow(isJustAdded: Boolean, paymentType: String, scaParameters: SCAParameters?) {
        presenter.onPaymentAdded(isJustAdded, paymentType, scaParameters)
    }

    // region BillPaymentContract.View

    /** The blocker over the page while the payment method and the direct-debit state load. */
    override fun setSectionVisible(isVisible: Boolean) {
        blocker.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun setBillsVisible(isVisible: Boolean) {
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        billsRv.visibility = visibility
        totalAmountLabel.visibility = visibility
        totalAmountText.visibility = visibility
        termsAndConditionLabel.visibility = visibility
        payButton.visibility = visibility
        placeHolderNoBillsView.visibility = if (isVisible) View.GONE else View.VISIBLE
    }

    override fun setAutoPaymentDefault(isCheckedDefaultValue: Boolean) {
        timToggleView.isSelected = isCheckedDefaultValue
    }

    override fun showPaymentList(model: UserPaymentListUiModel) {
        UserPaymentListController.create(model, scaOperationCallback).apply {
            targetController = this@BillPaymentController
        }.also {
            homeController?.replaceWithController(it, "PAYMENT_METHOD_LIST", false)
        }
    }

    override fun showThankYou(uiModel: ThankYouUiModel) {
        ThankYouControllerBillPayment.create(uiModel).apply {
            targetController = this@BillPaymentController
        }.also {
            homeController?.pushHorizontalBack(it, "TYP")
        }
    }

    override fun showAddPaymentMethod(addPaymentMethodUiModel: AddPaymentMethodUiModel) {
        AddPaymentMethodController(addPaymentMethodUiModel.toBundle(), scaOperationCallback).apply {
            targetController = this@BillPaymentController
        }.also {
            homeController?.replaceWithController(it, "ADD_NATIVE_PAYMENT", false)
        }
    }

    override fun showTermsAndConditions(model: TermsAndConditionDialogUiModel) {
        hideKeyboard()
        pushToAncestorsOrSelf(TermsAndConditionDialogController.newDialog(model), "BILL_TERMS_DIALOG", false)
    }

    override fun setPayButtonEnabled(enable: Boolean) {
        payButton.isEnabled = enable
    }

    override fun showBills(bills: List<MyBillsTabUiModel.BillDetails>) {
        setBillsVisible(bills.isNotEmpty())
        billsListHandler?.populateList(bills)
        // the payment covers the first bill (as the presenter's cart and request do): what is
        // still to pay on it, else its amount
        val bill = bills.firstOrNull()
        totalAmountText.text = (bill?.remainingAmount?.takeUnless { it.isEmpty() } ?: bill?.amount)
            ?.let { FormatUtils.formatAmount(it) } ?: ""
    }

    override fun showErrorPopup(model: PopupDialogUiModel) {
        showPopupDialog(model)
    }

    override fun showNotReportableBill(uiModel: NotReportableBillUiModel) {
        pushToAncestorsOrSelf(UnReportableBillControllerDialog.create(uiModel, this), "BILL_UNREPORTABLE_DIALOG", false)
    }

    /** Reminder before paying: confirm pays, the other choice goes on paying after the toggle is kept. */
    override fun showConfirmPopup(model: PopupDialogUiModel) {
        pushToAncestorsOrSelf(PopupDialogController.create(model, object : PopupDialogController.OnPopupClickListener {
            override fun onCancel() {}
            override fun onThirdOptionClick() {}
            override fun onClose() {}
            override fun onConfirm() {}
        }), "BILL_CONFIRM_POPUP", false)
    }

    /** The direct-debit toggle: checked means the bills will be paid by direct debit. */
    override fun hasPendingBills(): Boolean = timToggleView.isSelected

    override fun showBillReport(uiModel: BillReportUiModel) {
        pushToAncestorsOrSelf(BillReportController.newInstance(uiModel), "BILLREPORT", false)
    }

    override fun showPopupDialog(model: PopupDialogUiModel) {
        pushToAncestorsOrSelf(PopupDialogController.create(model, object : PopupDialogController.OnPopupClickListener {
            override fun onCancel() {}
            override fun onThirdOptionClick() {}
            override fun onClose() {}
            override fun onConfirm() {
                presenter.onBackPressed()
            }
        }), "BILL_POPUP", false)
    }

    override fun hideProgress() {
        setLoadingVisible(false)
    }

    override fun showError(throwable: Throwable) {
        setLoadingVisible(false)
        showGenericError()
    }

    override fun showAutoPaymentToggle(
        toggleTitle: String,
        toggleSubtitle: String,
        toggleMessage: String,
        toggleBalloon: String,
        toggleEnable: Boolean
    ) {
        timToggleView.visibility = View.VISIBLE
        timToggleView.bind(toggleTitle, toggleSubtitle, toggleMessage, toggleEnable, toggleBalloon, this, toggleTitle)
    }

    override fun isAutoPaymentChecked(): Boolean = timToggleView.isSelected

    override fun setAutoPaymentChecked(isChecked: Boolean) {
        timToggleView.isSelected = isChecked
    }

    override fun showScaPaymentFlow(scaPaymentFlowUiModel: SCAPaymentFlowUiModel) {
        scaPaymentFlowController = SCAPaymentFlowController(createArgs(scaPaymentFlowUiModel), scaOperationCallback)
        scaPaymentFlowController?.setCallerController(this as BaseController<*, *>)
        homeController?.pushHorizontalBack(scaPaymentFlowController, "SCACONTROLLER")
    }

    override fun hideBills() {
        setBillsVisible(false)
    }

    // endregion

    // region TimToggleView.TimToggleViewClickListener

    override fun onInfoClicked() {
        presenter.onBillSelected()
    }

    override fun onToggled() {
        presenter.onBillsLoaded()
    }

    // endregion
}
