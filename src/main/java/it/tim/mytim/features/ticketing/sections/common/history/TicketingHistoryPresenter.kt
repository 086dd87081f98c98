/*
 * Fetches the ticket purchase history for the model's service type and shows it in the view,
 * turning the loading indicator on before each request and off on every outcome. Deleting a ticket
 * chains the removal with a fresh fetch of the history. Results are observed on the Android main
 * thread, and each subscription is added to the inherited disposables.
 */
package it.tim.mytim.features.ticketing.sections.common.history

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.domain.models.ticketing.TicketingHistoryUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.features.ticketing.common.TicketingInteractor
import timber.log.Timber

class TicketingHistoryPresenter(view: TicketingHistoryContract.View,
                                model: TicketingHistoryUiModel)
    : BasePresenter<TicketingHistoryContract.View, TicketingHistoryUiModel>(view, model), TicketingHistoryContract.Presenter {

    private val interactor = TicketingInteractor()

    /**
     * The history is fetched only after the removal completes, so the refreshed list already
     * reflects the deletion; a failure in either step reaches the error callback.
     */
    override fun deleteTicket(purchaseId: String) {
        view.setLoadingVisible(true)
        disposables.add(interactor.removePurchase(purchaseId)
                .andThen(interactor.getPurchasesHistory(model.serviceType))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view.showTickets(it)
                    view?.setLoadingVisible(false)
                }, { e ->
                    view?.setLoadingVisible(false)
                    // Logs under the class-name tag, then passes the error on to handleError.
                    Timber.tag(TAG).e(e)
                    handleError(e)
                }, { // completed without a value: show an empty list
                    view.showTickets(emptyList())
                    view?.setLoadingVisible(false) })
        )
    }

    /**
     * Same three-way result handling as deleteTicket, without the removal step first.
     */
    override fun loadTickets() {
        view.setLoadingVisible(true)
        disposables.add(interactor.getPurchasesHistory(model.serviceType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view.showTickets(it)
                    view?.setLoadingVisible(false)
                }, { e ->
                    view?.setLoadingVisible(false)
                    Timber.tag(TAG).e(e)
                    handleError(e)
                }, { // completed without a value: show an empty list
                    view.showTickets(emptyList())
                    view?.setLoadingVisible(false) })
        )
    }

    companion object {
        private val TAG = TicketingHistoryPresenter::class.java.simpleName
    }
}
