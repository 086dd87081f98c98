/*
 * Defines the two-way contract for the bills tab: the view only renders lists, error placeholders,
 * dialogs and follow-up screens, while the presenter receives every user action and scroll change
 * and decides which view method to call.
 */
package it.tim.mytim.features.bills.section.mybills

import it.tim.domain.models.line.bills.BillPDFViewerUiModel
import it.tim.domain.models.line.bills.BillType
import it.tim.domain.models.line.bills.MyBillsTabUiModel.BillDetails
import it.tim.domain.models.line.bills.NotReportableBillUiModel
import it.tim.mytim.core.BaseContract
import it.tim.mytim.features.bills.section.billpayment.BillPaymentUiModel
import it.tim.mytim.features.bills.section.billreport.BillReportUiModel
import it.tim.mytim.features.bills.section.billwebviewdetail.BillWebViewDetailUiModel

interface MyBillsTabContract {
    interface View : BaseContract.BaseView {
        fun showBills(bills: List<BillDetails>, otherBills: List<BillDetails>)
        fun showFwaBills(fwaBills: List<BillDetails>)
        fun showBillPayment(model : BillPaymentUiModel)
        fun showBillPdfViewer(uiModel: BillPDFViewerUiModel)
        /**
         * errorCode picks the placeholder; the controller handles FAT001, FAT002, FAT003 and
         * NO_BILLS specially and treats any other code as a generic retryable error.
         */
        fun showError(errorCode: String)
        fun showUnreportableBillDialog(uiModel: NotReportableBillUiModel)
        fun showMoreInfoDialog(title: String, message: String)
        fun showBillReport(uiModel: BillReportUiModel)
        fun showBillWebViewDetail(uiModel: BillWebViewDetailUiModel)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun onActionClicked()
        /**
         * Bill actions identify a bill by an index paired with its BillType, and the controller's
         * list callbacks pass both through unchanged.
         */
        fun onBillPdfClicked(billIndex: Int, billType: BillType)
        fun onBillDetailClicked(billIndex: Int, billType: BillType )
        fun onBillReportClicked(id: Int)
        fun onBillWebViewRequested(billIndex: Int, billType: BillType)
        fun onDeeplinkResolved(deeplink: String, billType: BillType)
        fun onScrollPositionChanged(position: Int)
    }
}
