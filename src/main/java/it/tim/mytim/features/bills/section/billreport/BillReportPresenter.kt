/*
 * Reports that the bill in the UI model was paid and toggles the view's loading indicator around
 * the request. The interactor call is observed on the Android main thread. Success hides the
 * loader and shows the report; failure hides it and goes to error handling.
 */
package it.tim.mytim.features.bills.section.billreport

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.features.bills.BillsInteractor

class BillReportPresenter(view: BillReportContract.View, model: BillReportUiModel) :
    BasePresenter<BillReportContract.View, BillReportUiModel>(view, model), BillReportContract.Presenter {

    private val billsInteractor =
        BillsInteractor()

    override fun reportBillPaid(channel: String, timestamp: Long) {
        view.setLoadingVisible(true)
        disposables.add(billsInteractor.reportBillPayment(
            model.bill.number,
            channel,
            model.bill.emissionDate,
            model.bill.amount,
            timestamp
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onReportComplete,
                { e ->
                    view.setLoadingVisible(false)
                    // An expired session is handled on its own; only when handleExpiredSession
                    // returns false does the error reach the generic handleError.
                    if (!handleExpiredSession(e))
                        handleError(e)
                }))
    }

    private fun onReportComplete() {
        view.setLoadingVisible(false)
        view.showReport()
    }
}
