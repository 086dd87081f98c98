/*
 * Shows the bills tab: the presenter decides what to display and calls back into this controller,
 * which fills a list through MyBillsListHandler, shows an error placeholder, or pushes detail
 * screens and dialogs. Arguments written by create are read back in createPresenter, which also
 * stores a pending deep link that is passed to the presenter once the list models finish building,
 * then cleared. List item clicks arrive through TabCallback and go to presenter methods, and each
 * bind reports the first visible list position.
 */
package it.tim.mytim.features.bills.section.mybills

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager

import com.airbnb.epoxy.DiffResult
import com.airbnb.epoxy.OnModelBuildFinishedListener

import it.tim.domain.models.line.bills.BillPDFViewerUiModel
import it.tim.domain.models.line.bills.BillType
import it.tim.domain.models.line.bills.MyBillsTabUiModel
import it.tim.domain.models.line.bills.MyBillsTabUiModel.BillDetails
import it.tim.domain.models.line.bills.NotReportableBillUiModel
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerMyBillsTabBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.pushController
import it.tim.mytim.extensions.pushToAncestorsOrSelf
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.features.bills.adapter.MyBillsListHandler
import it.tim.mytim.features.bills.section.billpayment.BillPaymentController
import it.tim.mytim.features.bills.section.billpayment.BillPaymentUiModel
import it.tim.mytim.features.bills.section.billpdfviewer.BillPDFViewerController
import it.tim.mytim.features.bills.section.billreport.BillReportController
import it.tim.mytim.features.bills.section.billreport.BillReportUiModel
import it.tim.mytim.features.bills.section.billwebviewdetail.BillWebViewDetailController
import it.tim.mytim.features.bills.section.billwebviewdetail.BillWebViewDetailUiModel
import it.tim.mytim.features.bills.section.unreportable.UnReportableBillControllerDialog
import it.tim.mytim.features.common.dialog.moreInfo.MoreInfoDialogController
import it.tim.mytim.features.common.dialog.moreInfo.MoreInfoDialogUiModel
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager

class MyBillsTabController(args: Bundle? = null) :
    MyTIMController<MyBillsTabContract.Presenter, MyBillsTabUiModel, ControllerMyBillsTabBinding>(args),
    MyBillsTabContract.View,
    MyBillsListHandler.TabCallback,
    UnReportableBillControllerDialog.ButtonListener {

    /**
     * Every bind of the view calls onActionClicked, so whatever the presenter starts there runs
     * again each time the view is rebuilt.
     */
    override fun bindView(view: View) {
        presenter.onActionClicked()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        // The binding is stored before the root is returned because every show method reaches
        // views through it and does nothing while it is null.
        return ControllerMyBillsTabBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    /**
     * Kept in a field so the same listener instance is attached to each new list handler created
     * in showBills.
     */
    private val modelBuildListener = OnModelBuildFinishedListener {
        onModelBuildFinished(it)
    }

    // Hands a pending deep link to the presenter once the list models are built, then clears it.
    private fun onModelBuildFinished(result: DiffResult) {
        // The link is consumed only when a list handler exists; if the handler's type is null the
        // link is cleared without being delivered, and with no handler yet it waits for a later
        // build.
        deepLinkUri?.takeIf(String::isNotEmpty)?.let { deeplink ->
            listHandler?.let { handler ->
                handler.type?.let {
                    presenter.onDeeplinkResolved(deeplink, it)
                }
                deepLinkUri = null
            }
        }
    }

    /**
     * Reads the first visible item of the bills list and reports it to the [presenter].
     */
    private fun reportFirstVisiblePosition() {
        // Falls back to -1 when the binding, the list or a LinearLayoutManager is missing, as well
        // as when the layout manager reports no visible item.
        val position = (binding?.cardsRv?.layoutManager as? LinearLayoutManager)
            ?.findFirstVisibleItemPosition() ?: -1
        // Nothing is reported while no item is visible.
        if (position >= 0) {
            presenter.onScrollPositionChanged(position)
        }
    }

    override fun afterBindView() {
        super.afterBindView()
        reportFirstVisiblePosition()
    }

    override fun createPresenter(args: Bundle?): MyBillsTabContract.Presenter {
        // The "DATA" and "deepLinkUri" keys must match those written in create; without a model
        // the fallback builds one reflectively, which needs an accessible no-argument constructor
        // on MyBillsTabUiModel.
        model = args?.getParcelableCompat("DATA", MyBillsTabUiModel::class.java)
            ?: MyBillsTabUiModel::class.java.newInstance()
        // The deep link is stored before the presenter exists so onModelBuildFinished can deliver
        // it after a list build.
        if (args?.containsKey("deepLinkUri") == true) {
            deepLinkUri = args.getString("deepLinkUri")
        }
        return MyBillsTabPresenter(this, model as MyBillsTabUiModel)
    }

    override fun showBills(
        bills: List<BillDetails>,
        otherBills: List<BillDetails>
    ) {
        // A new handler is made on every call, with modelBuildListener attached; showFwaBills
        // attaches no listener, so no deep link is handed on from the FWA list.
        listHandler = MyBillsListHandler(this).also {
            it.addModelBuildListener(modelBuildListener)
        }
        binding?.apply {
            // The error placeholder is hidden first because showError may have left it visible and
            // the list hidden.
            myBillError.root.visibility = View.GONE
            cardsRv.visibility = View.VISIBLE
            cardsRv.adapter = listHandler?.getAdapter()
        }
        listHandler?.populateList(bills, otherBills)
    }

    override fun showFwaBills(fwaBills: List<BillDetails>) {
        listHandler = MyBillsListHandler(this)
        binding?.apply {
            myBillError.root.visibility = View.GONE
            cardsRv.visibility = View.VISIBLE
            cardsRv.adapter = listHandler?.getAdapter()
        }
        listHandler?.populateListFwa(fwaBills)
    }


    /**
     * List callbacks map onto presenter actions: more info opens the bill report, details and
     * other bills open the web view, info opens the bill detail, and payment goes to
     * onBillPdfClicked.
     */
    override fun onMoreInfoClick(id: Int) {
        presenter.onBillReportClicked(id)
    }

    override fun onBillDetailsClick(id: Int, billType: BillType) {
        presenter.onBillWebViewRequested(id, billType)
    }

    override fun onOtherBillClick(id: Int) {
        // Items from the other-bills list arrive without a type, so BillType.OTHER_BILLS is
        // supplied here.
        presenter.onBillWebViewRequested(id, BillType.OTHER_BILLS)
    }

    override fun onBillInfoClick(id: Int, billType: BillType) {
        presenter.onBillDetailClicked(id, billType)
    }

    override fun onBillPaymentClick(id: Int, billType: BillType) {
        presenter.onBillPdfClicked(id, billType)
    }

    override fun showError(errorCode: String) {
        // A missing string map or missing key yields empty text rather than a failure.
        StringsManager.getInstance().stringMap.also { strings ->

            binding?.apply {
                // The placeholder replaces the list for every code; each branch then sets its own
                // texts and buttons, and the title is hidden in all of them.
                myBillError.root.isVisible = true
                cardsRv.isVisible = false
            }

            when (errorCode) {
                "FAT001" -> binding?.myBillError?.apply {
                    errorReloadBtn.isGone = true
                    errorTitle.isGone = true
                    errorMessage.isVisible = true
                    errorMessage.text = strings?.get("Bill_billsList_noBills") ?: ""
                    // The message is copied to the container's content description so screen
                    // readers announce the same text.
                    errorContent.contentDescription = errorMessage.text
                }
                "FAT002", "FAT003" -> binding?.myBillError?.apply {
                    errorTitle.isGone = true
                    errorMessage.isVisible = true
                    errorReloadBtn.isVisible = true
                    errorMessage.text =
                        strings?.get("Bill_billsList_notAvailableMessage")
                            ?: ""
                    errorReloadBtn.text =
                        strings?.get("Bill_billsList_notAvailableButton")
                            ?: ""
                    errorReloadBtn.setDebouncedOnClickListener {
                        presenter.onRetry()
                    }
                    errorContent.contentDescription = errorMessage.text
                }
                "NO_BILLS" -> binding?.myBillError?.apply {
                    errorReloadBtn.isGone = true
                    errorTitle.isGone = true
                    errorMessage.isVisible = true
                    errorMessage.text =
                        strings?.get("Bills_Placeholder_Descr") ?: ""
                    errorContent.contentDescription = errorMessage.text
                }
                else -> binding?.myBillError?.apply {
                    errorMessage.isVisible = true
                    errorTitle.isGone = true
                    errorReloadBtn.isVisible = true
                    errorMessage.text =
                        strings?.get("Bundle_Error_Message") ?: ""
                    errorReloadBtn.text =
                        strings?.get("Bundle_Error_Reload") ?: ""
                    errorReloadBtn.setDebouncedOnClickListener {
                        presenter.onRetry()
                    }
                    errorContent.contentDescription = errorMessage.text
                }
            }
        }
    }

    override fun showBillPdfViewer(uiModel: BillPDFViewerUiModel) {
        // The PDF viewer and the payment screen are pushed under the same "BILLPAY" tag.
        pushController(BillPDFViewerController.newInstance(uiModel), "BILLPAY")
    }

    override fun showBillPayment(model: BillPaymentUiModel) {
        pushController(BillPaymentController.create(model), "BILLPAY")
    }

    override fun showUnreportableBillDialog(uiModel: NotReportableBillUiModel) {
        // The dialog receives this controller as its ButtonListener, so its button callbacks come
        // back here.
        pushToAncestorsOrSelf(
            UnReportableBillControllerDialog.create(
                uiModel,
                this
            ), "BILL_UNREPORTABLE_DIALOG", false
        )
    }

    override fun showMoreInfoDialog(title: String, message: String) {
        TrackingManager.trackState(
            "fatturaPiuInfo",
            "Fatture"
        )
        pushToAncestorsOrSelf(
            MoreInfoDialogController.create(
                MoreInfoDialogUiModel(title, message)
            ), "MORE_INFO_DIALOG", false
        )
    }

    override fun showBillReport(uiModel: BillReportUiModel) {
        pushController(BillReportController.newInstance(uiModel), "BILLREPORT")
    }

    override fun showBillWebViewDetail(uiModel: BillWebViewDetailUiModel) {
        pushController(BillWebViewDetailController(createArgs(uiModel)), "BILLWVDETAIL")
    }

    /**
     * Replaced on every showBills or showFwaBills call and null until the first list is shown,
     * which keeps a deep link pending in onModelBuildFinished.
     */
    private var listHandler: MyBillsListHandler? = null
    /**
     * Cleared once consumed so a later model build does not hand the same link to the presenter
     * again.
     */
    private var deepLinkUri: String? = null

    companion object {
        /**
         * Either argument may be null, in which case its key is left out and createPresenter falls
         * back to a new model or no deep link.
         */
        fun create(model: MyBillsTabUiModel? = null, deeplinkUri: String? = null): MyBillsTabController {
            return MyBillsTabController(Bundle().also { args ->
                model?.let { args.putParcelable("DATA", it) }
                deeplinkUri?.let { args.putString("deepLinkUri", it) }
            })
        }
    }
}
