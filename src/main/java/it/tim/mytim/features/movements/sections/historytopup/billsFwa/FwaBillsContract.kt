/*
 * Declares the presenter and view pair for the FWA bills list. The view forwards user actions to
 * the Presenter, naming a bill by its index and BillType. The Presenter answers with one View call
 * per outcome: the bill list, an error code, an info dialog, or a model for a PDF, payment, report
 * or web-detail screen to open.
 */
package it.tim.mytim.features.movements.sections.historytopup.billsFwa

import it.tim.domain.models.line.bills.BillPDFViewerUiModel
import it.tim.domain.models.line.bills.BillType
import it.tim.domain.models.line.bills.MyBillsTabUiModel
import it.tim.mytim.core.BaseContract
import it.tim.mytim.features.bills.section.billpayment.BillPaymentUiModel
import it.tim.mytim.features.bills.section.billreport.BillReportUiModel
import it.tim.mytim.features.bills.section.billwebviewdetail.BillWebViewDetailUiModel

interface FwaBillsContract {

    interface Presenter : BaseContract.BasePresenter {
        fun onPayBill(billIndex: Int, billType: BillType)
        fun onScrollPositionChanged(position: Int)
        fun onDownloadBill(billIndex: Int, billType: BillType)
        fun onReloadRequested()
        fun onBillReportRequested(id: Int)
        fun onBillDetailsRequested(billIndex: Int, billType: BillType)
        /**
         * The controller calls this with the deep link held from its arguments, together with the
         * type of its current list handler.
         */
        fun openDeepLink(deeplink: String, billType: BillType)
    }

    interface View : BaseContract.BaseView {
        fun showBillWebViewDetail(uiModel: BillWebViewDetailUiModel)
        fun showFwaBills(fwaBills: List<MyBillsTabUiModel.BillDetails>)
        fun showInfoDialog(title: String?, message: String)
        fun showBillPdf(uiModel: BillPDFViewerUiModel)
        fun showBillPayment(model: BillPaymentUiModel)
        fun showBillReport(uiModel: BillReportUiModel)
        fun showError(errorCode: String)
    }

}
