/*
 * Drives the FWA bills screen: onReloadRequested fetches bills through BillsInteractor off the
 * main thread, stores the other-bills list in fwaBills and hands it to the view, and later user
 * actions look a bill up again by index and type. Indexes for other and FWA bills carry an offset
 * of 1000, which findDeeplinkBillDetail adds and getBillDetails removes, while monthly indexes are
 * used as they are. Deeplinks are split into a bill number and an action, matched against the
 * stored lists and routed to the report, payment or detail flow. Each subscription is added to
 * disposables, and index lookups into fwaBills need a load to have finished first.
 */
package it.tim.mytim.features.movements.sections.historytopup.billsFwa

import android.net.Uri
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.line.bills.BillPDFViewerUiModel
import it.tim.domain.models.line.bills.BillType
import it.tim.domain.models.line.bills.DeeplinkAction
import it.tim.domain.models.line.bills.DeeplinkBillDetail
import it.tim.domain.models.line.bills.MyBillsTabUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.exceptions.BillNotFoundException
import it.tim.mytim.features.bills.BillsInteractor
import it.tim.mytim.features.bills.section.billpayment.BillPaymentUiModel
import it.tim.mytim.features.bills.section.billreport.BillReportUiModel
import it.tim.mytim.features.bills.section.billwebviewdetail.BillWebViewDetailUiModel
import it.tim.mytim.utils.StringsManager
import timber.log.Timber

/**
 * The view, disposables and the error helpers used below (trackNetworkError, handleExpiredSession,
 * handleError) are not declared here and come from the supertypes.
 */
class FwaBillsPresenter(
    view: FwaBillsContract.View,
    model: MyBillsTabUiModel
) : BasePresenter<FwaBillsContract.View, MyBillsTabUiModel>(
    view,
    model
), FwaBillsContract.Presenter {

    private val billsInteractor = BillsInteractor()

    /**
     * Null until the first successful load; afterwards it holds the model's otherBillsList, and
     * callers address its items as position + 1000.
     */
    private var fwaBills: List<MyBillsTabUiModel.BillDetails>? = null
    /**
     * An immutable empty list that is never reassigned, so every monthly lookup in this class
     * searches nothing.
     */
    private val monthlyBills = emptyList<MyBillsTabUiModel.BillDetails>()
    /**
     * Last scroll position reported by the view.
     */
    private var selectedPosition: Int = 0

    /**
     * Runs the base retry handling first, then repeats the full load.
     */
    override fun onRetry() {
        super.onRetry()
        onReloadRequested()
    }

    /**
     * Reload data from presentation layer
     */
    override fun onReloadRequested() {
        view?.setLoadingVisible(true)

        // The fetch runs on the computation scheduler, and both callbacks run on the main thread
        // because they touch the view.
        disposables.add(
            billsInteractor.getBillsInformationFwa()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { model ->
                        val bills =
                            model.otherBillsList
                        view?.setLoadingVisible(false)
                        fwaBills = bills
                        // isNullOrEmpty covers both a null list and an empty one, so either case
                        // shows the "NO_BILLS" error instead of the list.
                        fwaBills.let { realBills ->
                            if (!realBills.isNullOrEmpty()) {
                                view?.showFwaBills(realBills)
                            } else {
                                view?.showError("NO_BILLS")
                            }
                        }
                    },
                    { throwable ->
                        trackNetworkError(throwable)
                        view?.setLoadingVisible(false)

                        // An expired session is handled by handleExpiredSession alone, with no
                        // error shown here.
                        if (!handleExpiredSession(throwable)) {
                            //Cast to networkException and verify if exists the response and the Code
                            //and notify the View sending the Code of the Error
                            val errorCode =
                                (throwable as? NetworkException)?.response?.code

                            // Only a NetworkException that carries a response yields a code; any
                            // other throwable, or one without a response, falls through to
                            // showProgress.
                            errorCode?.let {
                                view?.showError(it)
                            } ?: view?.showProgress()
                        }
                    }
                )
        )
    }

    /**
     * Open bill report
     *
     */
    override fun onPayBill(billIndex: Int, billType: BillType) {
        val billDetails = getBillDetails(billIndex, billType)

        view?.let {
            // The title comes from the strings map and becomes an empty string when the map or the
            // key is missing.
            val billReportData = BillReportUiModel(
                StringsManager.getInstance().stringMap?.get("Bill_billReportTitle")
                    ?: "",
                billDetails
            )

            it.showBillReport(billReportData)
        }

    }

    /**
     * When scroll position is changed the associated position is saved
     *
     * @param position the position of the scroll
     */
    override fun onScrollPositionChanged(position: Int) {
        selectedPosition = position
    }


    /**
     * Open the payment of the given bill
     *
     * @param billIndex contains the index of the invoice to pay
     * @param billType  contains the type of invoice to pay
     */
    override fun onDownloadBill(billIndex: Int, billType: BillType) {
        // Resolved before the token request, so an index that is out of range fails here and no
        // token is ever fetched.
        val billDetails = getBillDetails(billIndex, billType)

        // No schedulers are set, so the callbacks run on whatever thread authToken emits on; a
        // failure is only logged.
        disposables.add(
            billsInteractor.authToken
                .subscribe(
                    { s ->

                        val billsList = ArrayList<MyBillsTabUiModel.BillDetails>()
                        // The payment model takes a list, so the single bill is wrapped in one
                        // alongside the token.
                        billsList.add(billDetails)

                        val billPaymentViewData = BillPaymentUiModel(billsList, s, false, null)
                        view?.showBillPayment(billPaymentViewData)
                    },
                    { throwable ->
                        Timber.tag(TAG).v(throwable)
                    }
                )
        )
    }

    /**
     * Show the additional info of a monthly bill
     *
     * @param id Index of bill on array
     */
    override fun onBillReportRequested(id: Int) {

        // Bounds check on id, so an index past the end shows nothing.
        if (monthlyBills.size > id) {
            val moreInfo = monthlyBills[id].moreInfo
            // The is check also filters out a null moreInfo, so the dialog opens only when there
            // is real info.
            if (moreInfo is MyBillsTabUiModel.MoreInfo) {
                view?.showInfoDialog(
                    moreInfo.title,
                    moreInfo.message
                )
            }
        }

    }

    override fun openDeepLink(deeplink: String, billType: BillType) {

        // Hidden again in both callbacks below.
        view?.setLoadingVisible(true)

        disposables.add(
            Single.create { emitter: SingleEmitter<DeeplinkBillDetail> ->
                val uri = Uri.parse(deeplink)
                // The "id" query parameter is the bill number; when it is absent it stays null,
                // the lookup returns null and the emitter fails with BillNotFoundException.
                val billNumber = uri.getQueryParameter("id")
                val deeplinkBillDetail =
                    findDeeplinkBillDetail(
                        billNumber,
                        billType,
                        DeeplinkAction.fromQuery(uri.getQueryParameter("action"))
                    )
                if (null != deeplinkBillDetail) {
                    // The lookup runs on the io scheduler and reads fwaBills and monthlyBills as
                    // they are at that moment.
                    emitter.onSuccess(deeplinkBillDetail)
                } else {
                    emitter.onError(BillNotFoundException("Unable to find the bill"))
                }
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { billDetail ->

                        when (billDetail.action) {

                            // A PAY action goes to onDownloadBill, whose body opens the payment
                            // screen, and only for a payable bill; otherwise nothing opens.
                            DeeplinkAction.PAY -> {
                                if (billDetail.bill.isPayable) {
                                    onDownloadBill(billDetail.index, billDetail.billType)
                                }
                            }
                            // A REPORT action goes to onPayBill, whose body opens the report
                            // screen, and only for a reportable bill.
                            DeeplinkAction.REPORT -> {
                                if (billDetail.bill.isReportable) {
                                    onPayBill(billDetail.index, billDetail.billType)
                                }
                            }

                            else -> onBillDetailsRequested(billDetail.index, billDetail.billType)
                        }

                        // Hidden right after the routing call starts; the PDF path in
                        // onBillDetailsRequested hides it again when its download ends.
                        view?.setLoadingVisible(false)
                    },
                    { throwable ->
                        view?.setLoadingVisible(false)

                        // A deeplink that cannot be resolved is only logged, and the user stays on
                        // the current screen.
                        if (!handleExpiredSession(throwable)) {
                            Timber.tag(TAG).w("Unable to navigate the given deeplink")
                        }
                    }
                )
        )
    }

    /**
     * Open details of the bills
     */
    override fun onBillDetailsRequested(billIndex: Int, billType: BillType) {
        val billDetails = getBillDetails(billIndex, billType)

        // The web view is preferred over the PDF; a bill with neither flag set leads to no action
        // at all.
        if (billDetails.canOpenInWebView) {
            val webFwaDetailViewData =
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

            view?.showBillWebViewDetail(webFwaDetailViewData)
        } else if (billDetails.canDownloadPDF) {
            // Only the result is moved to the main thread; the thread the download runs on is left
            // to downloadBillPdf.
            disposables.add(
                billsInteractor.downloadBillPdf(
                    billDetails.emissionYear,
                    billDetails.emissionMonth,
                    billDetails.number,
                    billDetails.emissionSpan
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { fileName: String ->
                            val billPDFViewerData = BillPDFViewerUiModel(
                                billDetails.payLabel,
                                billDetails.reportLabel,
                                billDetails,
                                fileName
                            )
                            view?.setLoadingVisible(false)
                            view?.showBillPdf(billPDFViewerData)
                        },
                        { throwable ->
                            trackNetworkError(throwable)
                            view?.setLoadingVisible(false)
                            if (!handleExpiredSession(throwable)) {

                                handleError(throwable)

                            }
                        }
                    )
            )

        }
    }

    /**
     * Find the bill that contains the given bill number
     *
     * @param billNumber Bill number of the requested bill
     * @param billType   The type of the requested bill
     * @param action     Action that has to be taken when the user is redirect
     * @return The found bill
     */
    private fun findDeeplinkBillDetail(
        billNumber: String?,
        billType: BillType?,
        action: DeeplinkAction
    ): DeeplinkBillDetail? {

        // A missing number or type means no match, which openDeepLink turns into
        // BillNotFoundException.
        if (billNumber == null || billType == null) return null

        // monthlyBills is empty, so for a monthly deeplink this loop finds nothing and the search
        // always reaches the fwaBills fallback, which reports the match as OTHER_BILLS.
        if (billType == BillType.MONTHLY_BILLS) {
            for (i in monthlyBills.indices) {
                val bill = monthlyBills[i]
                // Numbers match without regard to case, and the first match wins when several
                // bills share a number.
                if (billNumber.equals(bill.number, ignoreCase = true)) {
                    return DeeplinkBillDetail(i, action, bill, BillType.MONTHLY_BILLS)
                }
            }
            // Fall back to the other bills
            val billsType = BillType.OTHER_BILLS
            // With no finished load there is nothing to search, so the deeplink resolves to null.
            val bills = fwaBills ?: return null
            for (i in bills.indices) {
                val realBills = bills[i]
                if (billNumber.equals(realBills.number, ignoreCase = true)) {
                    // Other bills are indexed with an offset of 1000
                    return DeeplinkBillDetail(
                        i + 1000,
                        action,
                        realBills,
                        billsType
                    )
                }
            }
        } else {
            val bills = fwaBills
            // Any other type, or a type searched before fwaBills is loaded, falls through to
            // return null.
            if ((billType == BillType.OTHER_BILLS || billType == BillType.FWA_BILLS) && bills != null) {
                for (i in bills.indices) {
                    val realBills = bills[i]
                    // For example, a match at fwaBills[2] returns index 1002, which getBillDetails
                    // later maps back to position 2.
                    if (billNumber.equals(realBills.number, ignoreCase = true)) {
                        // Other bills are indexed with an offset of 1000
                        return DeeplinkBillDetail(
                            i + 1000,
                            action,
                            realBills,
                            billType
                        )
                    }
                }
            }
        }
        return null
    }

    /**
     * Return bill details based of index and type
     *
     * @param billIndex Index of the requested bill
     * @param billType  Type of the requested bill
     * @return Bill details based on index and bill type
     */
    private fun getBillDetails(
        billIndex: Int,
        billType: BillType
    ): MyBillsTabUiModel.BillDetails {
        // The when has no else branch, so it has to cover every BillType case.
        return when (billType) {
            BillType.MONTHLY_BILLS -> {
                // Monthly indexes are used without an offset.
                monthlyBills[billIndex]
            }
            BillType.OTHER_BILLS, BillType.FWA_BILLS -> {
                // Expects the offset index produced by findDeeplinkBillDetail or by the view: 1002
                // becomes position 2.
                val realPosition = billIndex - 1000
                // Requires a finished load, since fwaBills must be non-null and realPosition must
                // be within range.
                fwaBills!![realPosition]
            }

        }

    }

    companion object {
        /**
         * Tag used for the Timber log lines in onDownloadBill and openDeepLink.
         */
        private val TAG = FwaBillsPresenter::class.java.simpleName
    }
}
