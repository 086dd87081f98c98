/*
 * Defines the view and presenter contract for the bill PDF viewer screen. The presenter receives
 * the screen's actions and the storage permission outcome. It drives the view to show the PDF,
 * show the pay and report buttons, show the share menu or navigate onward.
 */
package it.tim.mytim.features.bills.section.billpdfviewer

import android.net.Uri
import it.tim.mytim.core.BaseContract
import it.tim.mytim.features.bills.section.billpayment.BillPaymentUiModel
import it.tim.mytim.features.bills.section.billreport.BillReportUiModel
import it.tim.mytim.features.bills.section.sharepdf.CustomMenuSharePDFUiModel

interface BillPDFViewerContract {

    interface View : BaseContract.BaseView {

        fun navigateToBillReport(uiModel: BillReportUiModel)
        fun navigateToPayment(model: BillPaymentUiModel)

        fun showPdf(filePath: String)
        fun showPayButton(text: String)
        fun showReportButton(text: String)
        fun showShareMenu(customMenuSharePDFUiModel: CustomMenuSharePDFUiModel)
        fun getAvailableApps(pdfUri: Uri): List<CustomMenuSharePDFUiModel.AppAvailable>
    }

    interface Presenter : BaseContract.BasePresenter {

        fun openBillReport()
        fun onPayClicked()

        fun onShareClicked()

        /**
         * Expected to be called before anything is shown, since only this result leads to loading
         * the PDF.
         */
        fun onStoragePermissionResult(granted: Boolean)
    }
}
