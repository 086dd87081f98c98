/*
 * Loads a bill PDF to a local file path, shows it, and wires the pay, report and share actions
 * around it. The flow starts with onStoragePermissionResult, which calls loadData. loadData
 * resolves a path through loadPdfSingle, stores it in pdfPath, then shows the PDF and any buttons
 * with non-blank labels. Sharing reads that same pdfPath and turns it into a FileProvider URI, so
 * it does nothing until a load has succeeded. Paying first fetches an auth token and then
 * navigates with the current bill.
 */
package it.tim.mytim.features.bills.section.billpdfviewer

import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.line.bills.BillPDFViewerUiModel
import it.tim.domain.models.line.bills.MyBillsTabUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.features.bills.section.billpayment.BillPaymentUiModel
import it.tim.mytim.features.bills.section.billreport.BillReportUiModel
import it.tim.mytim.features.bills.section.sharepdf.CustomMenuSharePDFUiModel
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager
import java.io.File
import java.util.ArrayList
import timber.log.Timber

class BillPDFViewerPresenter(view: BillPDFViewerContract.View, model: BillPDFViewerUiModel) :
    BasePresenter<BillPDFViewerContract.View, BillPDFViewerUiModel>(view, model), BillPDFViewerContract.Presenter {

    companion object {
        val TAG = BillPDFViewerPresenter::class.java.simpleName
    }

    /**
     * Set only when a load succeeds. loadPdfSingle reuses it to skip copying the file again, and
     * onShareClicked stays silent while it is null.
     */
    private var pdfPath: String? = null

    override fun onShareClicked() {
        TrackingManager.trackActionInSection("fatturaPdfMail", "Fatture")
        pdfPath?.let {
            getPdfUri(it)?.let { pdfUri ->
                if (view.getAvailableApps(pdfUri).isNotEmpty()) {
                    view.showShareMenu(CustomMenuSharePDFUiModel(view.getAvailableApps(pdfUri)))
                }
            }
        }
    }

    /**
     * Returns null when the view has no context or FileProvider rejects the file, for example a
     * path outside its configured roots; the exception is only logged.
     */
    private fun getPdfUri(pdfPath: String): Uri? {
        val applicationContext =
            view?.getContext()?.applicationContext ?: return null
        return try {
            // Use FileProvider to provide a secure URI to the file
            FileProvider.getUriForFile(
                applicationContext,
                applicationContext.packageName + ".fileprovider",
                File(pdfPath)
            )
        } catch (e: Exception) {
            Timber.tag(TAG).v(e)
            null
        }
    }

    /**
     * Resolves the path in order: the already-loaded path, then a copy of model.cacheFilePath,
     * then an error.
     */
    private fun loadPdfSingle(): Single<String> {
        if (!pdfPath.isNullOrEmpty()) {
            return Single.just(pdfPath)
        }
        val context = view?.getContext()
        if (context != null && model.cacheFilePath.isNotEmpty()) {
            // The copy runs on the IO scheduler, and the Single emits the copied file's path.
            return sessionInteractor.copyBillToDownloads("fattura.pdf", model.cacheFilePath, context)
                .subscribeOn(Schedulers.io())
        }
        // This case covers a missing context or an empty cacheFilePath. It ends in loadData's
        // error branch.
        return Single.error(NetworkException(ErrorResponse.defaultError()))

    }

    fun loadData() {
        TrackingManager.trackActionInSection("visualizzaFattura", "Fatture")
        view.setLoadingVisible(true)
        disposables.add(
            loadPdfSingle()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Stored before the view is updated, so a later reload or share reuses this
                    // file.
                    pdfPath = it
                    pdfPath?.let { path -> view.showPdf(path) }

                    if (model.payLabel.isNotBlank()) view.showPayButton(model.payLabel)
                    if (model.reportLabel.isNotBlank()) view.showReportButton(model.reportLabel)

                    view.setLoadingVisible(false)
                }, {
                    view.setLoadingVisible(false)
                    // A generic error is shown only when the failure was not handled as an expired
                    // session.
                    if (!handleExpiredSession(it)) {
                        handleError(it)
                    }
                })
        )

    }

    override fun openBillReport() {
        val title = StringsManager.instance.stringMap?.get("Bill_billReportTitle").orEmpty()
        val uiModel = BillReportUiModel(title, model.bill)
        view.navigateToBillReport(uiModel)
    }

    override fun onPayClicked() {
        disposables.add(
            sessionInteractor.getAuthToken()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ label ->
                    val billList: MutableList<MyBillsTabUiModel.BillDetails> = ArrayList()
                    billList.add(model.bill)

                    // This local model shadows the presenter's model. The auth token value is
                    // passed as the second argument.
                    val model = BillPaymentUiModel(billList, label, false, null)
                    view.navigateToPayment(model)
                }, {
                    if (!handleExpiredSession(it)) {
                        handleError(it)
                    }
                })
        )
    }

    override fun onStoragePermissionResult(granted: Boolean) {
        // From Android 13 on, the PDF is loaded even without the permission
        if (!granted && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Below API 33, a denial shows a consent error and nothing loads. For example,
            // granted=false on API 32 shows the error, while granted=false on API 33 still calls
            // loadData.
            handleError(
                NetworkException(
                    ErrorResponse.of(
                        "Bill_Consent_Error",
                        "PERMISSION ERROR"
                    )
                )
            )
        } else {
            loadData()
        }
    }
}
