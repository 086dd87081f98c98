/*
 * Drives the ZTL ticketing section. A deeplink can switch the visible tab, and for a renew or stop
 * action with a ticket id it fetches the purchased ticket and passes it to the view with that
 * action. refresh loads the ZTL info dialog content for the view, and applyState sends a tracking
 * event. Results are observed on the Android main thread, and each subscription is added to
 * disposables. Failures are logged under TAG and then passed to handleError.
 */
package it.tim.mytim.features.ticketing.sections.ztl

import android.net.Uri

import io.reactivex.android.schedulers.AndroidSchedulers

import it.tim.domain.models.ticketing.TicketAction
import it.tim.domain.models.ticketing.TicketingSection
import it.tim.domain.models.ticketing.ZTLTicketingUiModel
import it.tim.mytim.features.ticketing.sections.common.main.SectionPresenter
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager

import timber.log.Timber

class ZTLTicketingPresenter(view: ZTLTicketingContract.View, model: ZTLTicketingUiModel) : SectionPresenter<ZTLTicketingContract.View, ZTLTicketingUiModel>(view, model), ZTLTicketingContract.Presenter {

    companion object {
        private val TAG = ZTLTicketingPresenter::class.java.simpleName
    }

    /**
     * The service and ticket parameters are handled independently. For example, "?service=abc"
     * with no ticket only switches to tab "abc". A ticket id with an action other than RENEW or
     * STOP makes no request.
     */
    override fun openDeeplink(deeplink: String) {
        if (deeplink.isNotBlank()) {
            Uri.parse(deeplink)?.let { uri ->

                uri.getQueryParameter("service")?.let { service ->
                    if (service.isNotBlank()) {
                        // The tab switch happens before, and regardless of, the ticket lookup
                        // below.
                        view?.goToTab(service)
                    }
                }

                val ticketId = uri.getQueryParameter("ticket")
                val action = TicketAction.fromValue(uri.getQueryParameter("action"))

                if (ticketId != null && ticketId.isNotBlank()) {
                    if (action == TicketAction.RENEW || action == TicketAction.STOP) {
                        retrieveTicket(ticketId, action)
                    }
                }

            }
        }

    }

    override fun applyState(state: String) {
        TrackingManager.dispatchState(state, "ticketing", mutableMapOf("subsect1" to "parcheggi"))
    }

    /**
     * Shows the loading indicator and hides it on each terminal path: a delivered ticket, an
     * error, or completion. Completion is treated here as the ticket not being found.
     */
    fun retrieveTicket(ticketId: String, action: TicketAction) {
        view?.setLoadingVisible(true)
        disposables.add(
                interactor.getPurchasedTicket(ticketId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    view?.setLoadingVisible(false)
                                    view?.showTicketAction(it, action)
                                },
                                {
                                    view?.setLoadingVisible(false)
                                    Timber.tag(TAG).e(it)
                                    handleError(it)
                                },
                                {
                                    view?.setLoadingVisible(false)
                                    // The same key selects the localized error text and is also
                                    // passed to the view as the error identifier.
                                    view?.showError(StringsManager.getInstance().getErrorStrings("Ticketing_Ticket_Not_Found"), "Ticketing_Ticket_Not_Found")
                                }
                        )
        )
    }

    /**
     * Errors are logged and sent to handleError without being shown directly here.
     */
    override fun refresh() {
        disposables.add(
                interactor.getDialogInfo(TicketingSection.ZTL)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            view?.showInfoAlert(it)
                        }, {
                            Timber.tag(TAG).e(it)
                            handleError(it)
                        })
        )
    }

}
