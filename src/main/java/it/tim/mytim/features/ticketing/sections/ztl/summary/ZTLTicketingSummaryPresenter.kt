/*
 * Loads the ticketing configuration once the view is ready and passes it to the view, reusing the
 * interactor, disposables and error handling from the SMS sender presenter. A loading indicator is
 * shown before the request and hidden on both success and failure.
 */
package it.tim.mytim.features.ticketing.sections.ztl.summary

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.domain.models.ticketing.ZTLTicketingSummaryUiModel
import it.tim.mytim.features.ticketing.sections.common.sms.TicketingSMSSenderContract
import it.tim.mytim.features.ticketing.sections.common.sms.TicketingSMSSenderPresenter
import timber.log.Timber

class ZTLTicketingSummaryPresenter(
    view: ZTLTicketingSummaryContract.View,
    model: ZTLTicketingSummaryUiModel
) :
    TicketingSMSSenderPresenter<ZTLTicketingSummaryContract.View, ZTLTicketingSummaryUiModel>(
        view,
        model
    ),
    TicketingSMSSenderContract.Presenter {

    companion object {
        private val TAG = ZTLTicketingSummaryPresenter::class.java.simpleName
    }

    override fun onViewReady() {
        view?.setLoadingVisible(true)
        // Callbacks are observed on the Android main thread because both of them update the view.
        disposables.add(
            interactor.getTicketingConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { value ->
                        view?.setLoadingVisible(false)
                        view?.showConfig(value!!)
                    },
                    { error ->
                        view?.setLoadingVisible(false)
                        Timber.tag(TAG).e(error)
                        // When handleExpiredSession returns true, the error is treated as already
                        // handled; every other error goes to the generic handleError.
                        if (!handleExpiredSession(error)) {
                            handleError(error)
                        }
                    }
                )
        )
    }
}
