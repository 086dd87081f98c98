/*
 * Shows a tab of the user's bills and sends taps and deeplinks to the report, payment, more-info,
 * web view or PDF screens. onActionClicked either loads bills through BillsInteractor or takes
 * them from the passed model, and caches them in monthlyBills and otherBills. getBillDetails,
 * onBillReportClicked and findDeeplinkBill all read that cache, so bills must be loaded before
 * those paths can succeed. The view and this presenter share one index space: monthly bills use
 * their list position, and other or FWA bills use their position plus 1000. Remote results are
 * added to disposables and observed on the Android main thread.
 */
package it.tim.mytim.features.bills.section.mybills

import android.net.Uri
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.line.bills.BillPDFViewerUiModel
import it.tim.domain.models.line.bills.BillType
import it.tim.domain.models.line.bills.BillsFilter
import it.tim.domain.models.line.bills.DeeplinkAction
import it.tim.domain.models.line.bills.DeeplinkBillDetail
import it.tim.domain.models.line.bills.MyBillsTabUiModel
import it.tim.domain.models.line.bills.NotReportableBillUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.exceptions.BillNotFoundException
import it.tim.mytim.features.bills.BillsInteractor
import it.tim.mytim.features.bills.section.billpayment.BillPaymentUiModel
import it.tim.mytim.features.bills.section.billreport.BillReportUiModel
import it.tim.mytim.features.bills.section.billwebviewdetail.BillWebViewDetailUiModel
import it.tim.mytim.utils.StringsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class MyBillsTabPresenter(
    view: MyBillsTabContract.View,
    model: MyBillsTabUiModel
) : BasePresenter<MyBillsTabContract.View, MyBillsTabUiModel>(view, model), MyBillsTabContract.Presenter, KoinComponent {
    /**
     * Lazily injected through Koin; only its mainScheduler is used, to subscribe the deeplink
     * lookup.
     */
    private val schedulerProvider by inject<SchedulerProvider>()
    private val billsInteractor = BillsInteractor()
    /**
     * Stays null until onActionClicked fills it; null and empty are both treated as having no
     * bills.
     */
    private var monthlyBills: List<MyBillsTabUiModel.BillDetails>? = null
    private var otherBills: List<MyBillsTabUiModel.BillDetails>? = null

    /**
     * Once set to true it is never reset here, so retries keep using the FWA-only request.
     */
    private var fwaBillsOnly = false
    private var selectedPosition = 0

    /**
     * Reloads by running the whole load path again after the base retry handling.
     */
    override fun onRetry() {
        super.onRetry()

        onActionClicked()
    }

    /**
     * terminationSent picks the outcome: if false, the report screen opens; if true, a
     * not-reportable dialog is shown instead. A missing string map or key gives an empty string
     * rather than a crash.
     */
    private fun showMonthlyBillReport(bill: MyBillsTabUiModel.BillDetails) {
        if (!bill.terminationSent) {
            view?.showBillReport(BillReportUiModel(StringsManager.get("Bill_billReportTitle").orEmpty(), bill))
        } else {
            val stringMap = StringsManager.getInstance().stringMap
            view?.showUnreportableBillDialog(
                NotReportableBillUiModel(
                    stringMap?.get("Bill_Not_Reportable_Title").orEmpty(),
                    stringMap?.get("Bill_Not_Reportable_Intro").orEmpty(),
                    stringMap?.get("Bill_Not_Reportable_Email").orEmpty(),
                    stringMap?.get("Bill_Not_Reportable_Footer").orEmpty(),
                    stringMap?.get("Bill_Not_Reportable_Button").orEmpty())
            )
        }
    }

    /**
     * Returns null when billId is null, and compares numbers ignoring case. The return inside
     * forEachIndexed leaves the whole function on the first match. For MONTHLY_BILLS, a miss in
     * monthlyBills falls back to otherBills and the result is retyped as OTHER_BILLS. For example,
     * an id matching the third other bill gives index 1002.
     */
    private fun findDeeplinkBill(billId: String?, type: BillType?, action: DeeplinkAction): DeeplinkBillDetail? {
        return billId?.let {
            when (type) {
                BillType.MONTHLY_BILLS -> {
                    monthlyBills?.let { monthlyBillsList ->
                        monthlyBillsList.forEachIndexed { index, billDetails ->
                            if (billId.equals(billDetails.number, true)) {
                                return DeeplinkBillDetail(index, action, billDetails, type)
                            }
                        }
                    }
                    otherBills?.let { otherBillsList ->
                        otherBillsList.forEachIndexed { index, billDetails ->
                            if (billId.equals(billDetails.number, true)) {
                                return DeeplinkBillDetail(index + 1000, action, billDetails, BillType.OTHER_BILLS)
                            }
                        }
                    }

                    // Makes the let block yield null when neither list holds the id.
                    return@let null
                }

                // These types search only otherBills and keep the requested type in the result.
                BillType.FWA_BILLS, BillType.OTHER_BILLS -> {
                    otherBills?.let { otherBillsList ->
                        otherBillsList.forEachIndexed { index, billDetails ->
                            if (billId.equals(billDetails.number, true)) {
                                return DeeplinkBillDetail(index + 1000, action, billDetails, type)
                            }
                        }
                    }

                    return@let null
                }

                else -> {
                    // Reached for a null type as well, since type is nullable.
                    Timber.tag(LOG_TAG).w("Unrecognized bill type")

                    return@let null
                }
            }
        }
    }

    // Indexes of other and FWA bills are offset by 1000 to tell them apart from monthly bills
    private fun getBillDetails(billIndex: Int, billType: BillType): MyBillsTabUiModel.BillDetails {
        // Throws if the matching list has not been loaded yet or the index is out of range. For
        // example, billIndex 1003 with OTHER_BILLS reads otherBills[3].
        return when (billType) {
            BillType.MONTHLY_BILLS -> monthlyBills?.get(billIndex)!!
            BillType.OTHER_BILLS, BillType.FWA_BILLS -> {
                otherBills?.get(billIndex - 1000)!!
            }
        }
    }

    override fun onActionClicked() {
        // A null model leaves the flag unchanged.
        if (model?.billSectionFrom == BillType.FWA_BILLS) {
            fwaBillsOnly = true
        }

        // Both branches fill monthlyBills and otherBills, which getBillDetails,
        // onBillReportClicked and deeplink lookup read.
        if (model == null || model?.billsList.isNullOrEmpty()) {
            // The request is made whenever the model has no monthly bills, even if its
            // otherBillsList is filled.
            view?.setLoadingVisible(true)

            // The FWA request is used only in FWA mode; otherwise all bills are requested with the
            // ALL filter.
            val apiCall = if (fwaBillsOnly) billsInteractor.getBillsInformationFwa() else billsInteractor.getBillsInformation(BillsFilter.ALL)

            disposables.add(
                apiCall
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { data ->
                            monthlyBills = data.billsList
                            otherBills = data.otherBillsList
                            // If both lists are null or empty, the view gets the NO_BILLS code
                            // instead of an empty list.
                            if (monthlyBills.isNullOrEmpty() && otherBills.isNullOrEmpty()) {
                                view?.showError("NO_BILLS")
                                view?.setLoadingVisible(false)
                                return@subscribe
                            }
                            if (fwaBillsOnly) {
                                // In FWA mode only otherBills is shown, although monthlyBills is
                                // still cached.
                                view?.showFwaBills(otherBills.orEmpty())
                                view?.setLoadingVisible(false)
                            } else {
                                view?.showBills(monthlyBills.orEmpty(), otherBills.orEmpty())
                                view?.setLoadingVisible(false)
                            }
                        },
                        { error ->
                            trackNetworkError(error)
                            view?.setLoadingVisible(false)
                            // The error code comes from the NetworkException response; any other
                            // error passes an empty code.
                            view?.showError((error as? NetworkException)?.response?.code.orEmpty())
                        }
                    )
            )
        } else {
            // Uses the model's lists directly, with no loading indicator, and always calls
            // showBills, even in FWA mode.
            if (model != null && model?.billsList?.isNotEmpty() == true) {
                monthlyBills = model!!.billsList
                otherBills = model!!.otherBillsList
                view?.showBills(model!!.billsList, model!!.otherBillsList)
            }
        }
    }

    /**
     * The bill is resolved first, so an unloaded list or a bad index throws before anything is
     * shown.
     */
    override fun onBillDetailClicked(billIndex: Int, billType: BillType) {
        val billDetails = getBillDetails(billIndex, billType)

        when (billType) {
            BillType.MONTHLY_BILLS -> {
                showMonthlyBillReport(billDetails)
            }

            else -> {
                // Other and FWA bills skip the termination check and always open the report
                // screen.
                view?.showBillReport(BillReportUiModel(StringsManager.get("Bill_billReportTitle").orEmpty(), billDetails))
            }
        }
    }

    override fun onScrollPositionChanged(position: Int) {
        selectedPosition = position
    }

    override fun onBillPdfClicked(billIndex: Int, billType: BillType) {
        // The bill is resolved before the token request, so an invalid index fails right away
        // instead of inside the callback.
        val billDetails = getBillDetails(billIndex, billType)

        disposables.add(
            billsInteractor.getAuthToken()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val listBillModel = arrayListOf(billDetails)
                    // The payment screen gets a one-element list together with the auth token that
                    // was fetched.
                    val billPaymentPDFModel = BillPaymentUiModel(listBillModel, it)
                    view?.showBillPayment(billPaymentPDFModel)
                }, {
                    // A failed line lookup is logged and then handled like other errors.
                    Timber.tag(LOG_TAG).e(it)
                    // An expired session is handled on its own; every other error goes to
                    // handleError.
                    if (handleExpiredSession(it)) {
                        return@subscribe
                    }
                    handleError(it)
                })
        )
    }

    /**
     * The id is a raw index into monthlyBills with no 1000 offset. An out-of-range id, or a
     * moreInfo that is not a MoreInfo, shows nothing.
     */
    override fun onBillReportClicked(id: Int) {
        monthlyBills?.let {
            if (it.isNotEmpty()) {
                if (it.size > id) {
                    it[id].moreInfo.let { moreInfo ->
                        if (moreInfo is MyBillsTabUiModel.MoreInfo) {
                            view?.showMoreInfoDialog(moreInfo.title, moreInfo.message)
                        }
                    }
                }
            }
        }
    }

    /**
     * The bill id and the action come from the deeplink's "id" and "action" query parameters. A
     * bill that cannot be found surfaces as a BillNotFoundException.
     */
    override fun onDeeplinkResolved(deeplink: String, billType: BillType) {
        view?.setLoadingVisible(true)

        disposables.add(
            Single.create { emitter: SingleEmitter<DeeplinkBillDetail> ->
                val uri = Uri.parse(deeplink)

                // The lookup reads only the cached lists, so a deeplink resolves only after bills
                // have been loaded.
                findDeeplinkBill(
                    uri.getQueryParameter("id"),
                    billType,
                    DeeplinkAction.fromQuery(uri.getQueryParameter("action"))
                )
                    ?.let { emitter.onSuccess(it) }
                    ?: emitter.onError(BillNotFoundException("Unable to find the bill"))
            }
                .subscribeOn(schedulerProvider.mainScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { deeplinkDetail ->
                        val billIndex = deeplinkDetail.index
                        val deeplinkAction = deeplinkDetail.action
                        val deeplinkBillDetail = deeplinkDetail.bill

                        view?.setLoadingVisible(false)

                        // PAY runs only for a payable bill and REPORT only for a reportable one;
                        // otherwise nothing happens after the loader is hidden. Every other action
                        // opens the web view path.
                        when (deeplinkAction) {
                            DeeplinkAction.PAY -> {
                                if (deeplinkBillDetail.isPayable) {
                                    // billIndex already carries the 1000 offset for other bills,
                                    // matching deeplinkDetail.billType.
                                    onBillPdfClicked(billIndex, deeplinkDetail.billType)
                                }
                            }

                            DeeplinkAction.REPORT -> {
                                if (deeplinkBillDetail.isReportable) {
                                    onBillDetailClicked(billIndex, deeplinkDetail.billType)
                                }
                            }

                            else -> onBillWebViewRequested(billIndex, deeplinkDetail.billType)
                        }
                    },
                    { error ->
                        view?.setLoadingVisible(false)

                        if (handleExpiredSession(error)) {
                            return@subscribe
                        }

                        // Apart from an expired session, every failure, including a bill that
                        // cannot be found, is only logged and no error is shown.
                        Timber.tag(LOG_TAG).e("Unable to navigate the given deeplink")
                    }
                )
        )
    }

    /**
     * The web view is preferred when allowed; otherwise the PDF is downloaded when allowed. If
     * neither is allowed, nothing happens.
     */
    override fun onBillWebViewRequested(billIndex: Int, billType: BillType) {
        val billDetails = getBillDetails(billIndex, billType)

        if (billDetails.canOpenInWebView) {
            view.showBillWebViewDetail(
                BillWebViewDetailUiModel(
                    StringsManager.get("InvoiceInApp_Url"),
                    billDetails.emissionYear,
                    billDetails.emissionSpan,
                    billDetails.emissionMonth,
                    billDetails.number,
                    billDetails.isPayable,
                    billDetails.isReportable,
                    billDetails
                )
            )
        } else if (billDetails.canDownloadPDF) {
            // This path never turns the loader on, but hides it on both success and failure.
            disposables.add(
                billsInteractor.downloadBillPdf(
                    billDetails.emissionYear,
                    billDetails.emissionMonth,
                    billDetails.number,
                    billDetails.emissionSpan
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { responseBody ->
                            val billPdfViewerModel = BillPDFViewerUiModel(
                                billDetails.payLabel,
                                billDetails.reportLabel,
                                billDetails,
                                responseBody!!
                            )
                            view.setLoadingVisible(false)
                            view.showBillPdfViewer(billPdfViewerModel)
                        },
                        { error ->
                            trackNetworkError(error)
                            view.setLoadingVisible(false)

                            // The error is tracked before the session check, so an expired session
                            // is still recorded.
                            if (handleExpiredSession(error)) {
                                return@subscribe
                            }

                            handleError(error)
                        }
                    )
            )
        }
    }

    companion object {
        /**
         * All log calls in this presenter are tagged with the class's simple name.
         */
        private val LOG_TAG = MyBillsTabPresenter::class.java.simpleName
    }
}
