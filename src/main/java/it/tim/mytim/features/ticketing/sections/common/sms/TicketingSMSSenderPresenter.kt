/*
 * Shared presenter logic for ticket-purchase screens, with view and model types fixed by
 * subclasses. Saving and the pending-purchase check run through one TicketingInteractor. Both
 * streams are observed on the Android main thread and collected in disposables. Purchase clicks go
 * to TrackingManager, labelled by the model's service type.
 */
package it.tim.mytim.features.ticketing.sections.common.sms

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.domain.models.ticketing.PurchasedTicketUiModel
import it.tim.domain.models.ticketing.ServiceProviderUiModel
import it.tim.domain.models.ticketing.TicketingSMSUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.features.ticketing.common.TicketingInteractor
import it.tim.mytim.shared.utils.TrackingManager
import org.koin.core.component.KoinComponent
import timber.log.Timber

abstract class TicketingSMSSenderPresenter<T : TicketingSMSSenderContract.View, K : TicketingSMSUiModel>
    (view: T, model: K) : BasePresenter<T, K>(view, model), TicketingSMSSenderContract.Presenter, KoinComponent {

    companion object {
        private val TAG = TicketingSMSSenderPresenter::class.java.simpleName
    }

    /**
     * Created per presenter rather than injected; saveData and checkPendingPurchases both use it.
     */
    val interactor = TicketingInteractor()

    /**
     * The view gets no callback on either outcome; success and failure are only logged.
     */
    override fun saveData(purchasedTicketUiModel: PurchasedTicketUiModel) {
        disposables.add(interactor.saveTicket(purchasedTicketUiModel)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Timber.tag(TAG).e("Ticket data updated")
                }, {
                    Timber.tag(TAG).v(it)
                }))
    }

    /**
     * Any service type other than TRANSPORT is tracked as parking, so the label becomes parcheggi
     * and the ticket goes under ticket_parking. For example, TRANSPORT with city Milano and ticket
     * Urbano sends ticketing_ticketPurchaseClick with ticket_city and ticket_name.
     */
    override fun trackPurchaseClick(city: String, ticket: String) {
        TrackingManager.trackActionWithData(
                "clickAction",
                "ticketing",
                if (model.serviceType == ServiceProviderUiModel.ServiceType.TRANSPORT) "trasporti" else "parcheggi",
                if (model.serviceType == ServiceProviderUiModel.ServiceType.TRANSPORT)
                    mutableMapOf(
                            "buttonName" to "ticketing_ticketPurchaseClick",
                            "ticket_city" to city,
                            "ticket_name" to ticket
                    )
                else
                    mutableMapOf(
                            "buttonName" to "ticketing_parkPurchaseClick",
                            "ticket_city" to city,
                            "ticket_parking" to ticket
                    ))
    }

    override fun checkPendingPurchases() {
        // The view may be gone by the time results arrive, so every call on it is null-safe.
        view?.setLoadingVisible(true)
        disposables.add(interactor.hasCurrentPurchase()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Both the success and error branches hide the spinner shown above.
                    view?.setLoadingVisible(false)
                    view?.showPendingPurchases(it)
                }, {
                    Timber.tag(TAG).v(it)
                    view?.setLoadingVisible(false)
                    // After logging, the failure goes to the base presenter's handleError.
                    handleError(it)
                }))
    }
}
