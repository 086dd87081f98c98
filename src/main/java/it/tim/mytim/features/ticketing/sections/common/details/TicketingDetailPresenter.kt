/*
 * Drives a ticketing detail screen: it loads a city's details, favourite status and configuration,
 * toggles the city as a favourite, and checks whether a ticket can be stopped or renewed. Each
 * operation turns the view's loading indicator on, subscribes to an Rx source observed on the
 * Android main thread, and adds the subscription to the inherited disposables. Every result or
 * error path turns the indicator off again before showing content or an error. continuePurchase is
 * the entry point that sends stop and renew requests into performAction and all other actions to
 * checkPendingPurchases.
 */
package it.tim.mytim.features.ticketing.sections.common.details

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ticketing.LocationCityUiModel
import it.tim.domain.models.ticketing.PurchasedTicketUiModel
import it.tim.domain.models.ticketing.ServiceProviderUiModel
import it.tim.domain.models.ticketing.TicketAction
import it.tim.domain.models.ticketing.TicketingDetailUiModel
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel
import it.tim.mytim.features.ticketing.common.CitiesInteractor
import it.tim.mytim.features.ticketing.sections.common.sms.TicketingSMSSenderPresenter
import it.tim.mytim.utils.StringsManager
import it.tim.mytim.utils.TermsConditionsUtils
import org.koin.core.component.inject
import timber.log.Timber

class TicketingDetailPresenter(
    view: TicketingDetailContract.View,
    model: TicketingDetailUiModel
) : TicketingSMSSenderPresenter<TicketingDetailContract.View, TicketingDetailUiModel>(view, model), TicketingDetailContract.Presenter {

    /**
     * inject returns a Koin Lazy, so the SchedulerProvider is resolved only when refresh first
     * reads value.
     */
    private val schedulerProvider = inject<SchedulerProvider>()
    /**
     * Built directly rather than injected, so each presenter has its own CitiesInteractor.
     */
    private val citiesInteractor = CitiesInteractor()

    override fun performAction(ticketId: String?, licensePlate: String?, optionId: String?, childOptionId: String?, ticketAction: TicketAction) {
        // ticketId may be null, but the other three identifiers are required; a missing one fails
        // at once with no network call or loading indicator.
        if (licensePlate == null || optionId == null || childOptionId == null) {
            view?.showError(StringsManager.getInstance().getErrorStrings("Ticketing_Ticket_Not_Found"), "Ticketing_Ticket_Not_Found")
            return
        }
        view?.setLoadingVisible(true)

        // The three callbacks mean the source can finish with a ticket, an error or no item, and
        // the last case shows the not-found error.
        disposables.add(interactor.getUpdatableTickets(ticketId, licensePlate, optionId, childOptionId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { ticket ->
                    view?.setLoadingVisible(false)
                    // Only STOP and RENEW show a ticket; any other action just hides the indicator
                    // and shows nothing.
                    when (ticketAction) {
                        TicketAction.STOP -> view?.showStoppableTicket(ticket)
                        TicketAction.RENEW -> view?.showRenewableTicket(ticket)
                        else -> {}
                    }
                },
                { throwable ->
                    Timber.tag(TAG).v(throwable)
                    view?.setLoadingVisible(false)
                    // Non-network errors and responses without a code give null here, so they fall
                    // through to handleError.
                    val errorCode = (throwable as? NetworkException)?.response?.code
                    // Only these two codes get their own message; for example,
                    // Ticketing_Missing_SIM is looked up and shown with that key, while any other
                    // code goes to handleError.
                    if (errorCode == "Ticketing_Missing_SIM" || errorCode == "Ticketing_Pending_Purchase") {
                        view?.showError(StringsManager.getInstance().getErrorStrings(errorCode), errorCode)
                    } else {
                        handleError(throwable)
                    }
                },
                // Completed without a ticket
                { showTicketNotFound() }
            ))
    }

    override fun continuePurchase(city: LocationCityUiModel?, ticket: PurchasedTicketUiModel?, ticketAction: TicketAction?) {
        // An incomplete selection gives no ticket: nothing to buy, stop or renew.
        if (city == null || ticket == null) {
            showTicketNotFound()
            return
        }
        when (ticketAction) {
            // The ticket id comes from the model's purchased ticket, not from the ticket argument;
            // city is only checked for null.
            TicketAction.STOP, TicketAction.RENEW -> performAction(
                model.purchasedTicketUiModel?.id, ticket.licensePlate, ticket.serviceOptionId, ticket.serviceOptionChildId, ticketAction
            )
            else -> checkPendingPurchases()
        }
    }

    override fun selectCity(city: LocationCityUiModel?) {
        if (city == null) return

        // Returns before the loading indicator is turned on, so no indicator is left showing for
        // an unknown type.
        if (model.serviceType == ServiceProviderUiModel.ServiceType.UNKNOWN) {
            Timber.tag(TAG).w("Unrecognized model")
            return
        }
        view?.setLoadingVisible(true)

        // A favourite city gets removed, any other city gets added
        val isFavouriteBeforeUpdate = city.isFavourite
        // For service types other than PARKING and TRANSPORT the update completes at once, so only
        // the shown flag flips.
        val update: Completable = if (isFavouriteBeforeUpdate) {
            when (model.serviceType) {
                ServiceProviderUiModel.ServiceType.PARKING -> citiesInteractor.removeZtlCity(city.cityUID)
                ServiceProviderUiModel.ServiceType.TRANSPORT -> citiesInteractor.removeBusCity(city.cityUID)
                else -> Completable.complete()
            }
        } else {
            when (model.serviceType) {
                ServiceProviderUiModel.ServiceType.PARKING -> citiesInteractor.addZtlCity(city.cityUID)
                ServiceProviderUiModel.ServiceType.TRANSPORT -> citiesInteractor.addBusCity(city.cityUID)
                else -> Completable.complete()
            }
        }
        disposables.add(update
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Timber.tag(TAG).e("Status updated")
                    // The new state is derived from the value captured before the call, e.g. a
                    // favourite city (true) is removed and then shown as false.
                    val updatedCity = city.copy(isFavourite = !isFavouriteBeforeUpdate)
                    view?.showCity(updatedCity)
                    view?.setLoadingVisible(false)
                },
                { throwable ->
                    Timber.tag(TAG).v(throwable)
                    view?.setLoadingVisible(false)
                    handleError(throwable)
                }
            ))
    }

    override fun loadConfiguration() {
        val title = TermsConditionsUtils.getTicketingTermsTitle()
        val text = TermsConditionsUtils.getTicketingTermsMessage()
        // The dialog is shown only when both the title and the text are non-blank.
        if (title.isNotBlank() && text.isNotBlank())
            view?.showTermsDialog(TermsAndConditionDialogUiModel(title, text, true))
    }

    override fun refresh() {
        view?.setLoadingVisible(true)

        // A failed favourite lookup becomes false, so it cannot fail the zip; errors from the city
        // or configuration calls still do.
        val favouriteCityCheck = when (model.serviceType) {
            ServiceProviderUiModel.ServiceType.PARKING -> citiesInteractor.isZtlCity(model.cityId)
            ServiceProviderUiModel.ServiceType.TRANSPORT -> citiesInteractor.isBusCity(model.cityId)
            else -> Single.just(false)
        }.subscribeOn(schedulerProvider.value.newThreadScheduler)
            .onErrorReturnItem(false)

        val cityInfo = interactor.getCity(model.serviceType, model.cityId, model.serviceProviderId)
            .subscribeOn(schedulerProvider.value.newThreadScheduler)

        val configuration = interactor.fetchConfiguration()
            .subscribeOn(schedulerProvider.value.newThreadScheduler)

        // All three sources subscribe on new-thread schedulers and run in parallel; zip waits for
        // all of them and puts the favourite flag onto the city detail.
        disposables.add(Single.zip(favouriteCityCheck, cityInfo, configuration) { isFavouriteCity, cityDetail, conf ->
            Pair(cityDetail.copy(isFavourite = isFavouriteCity), conf)
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { pair ->
                    view?.setLoadingVisible(false)
                    // The pair is built as city then configuration, but the view takes the
                    // configuration first.
                    view?.showConfiguration(pair.second, pair.first)
                },
                { throwable ->
                    Timber.tag(TAG).v(throwable)
                    view?.setLoadingVisible(false)
                    handleError(throwable)
                }
            ))
    }

    companion object {
        private val TAG = TicketingDetailPresenter::class.java.simpleName
    }

    /**
     * This uses the same error key as the missing-argument path in performAction.
     */
    private fun showTicketNotFound() {
        // Hides the indicator because the completion path of performAction reaches this while
        // loading is still visible.
        view?.setLoadingVisible(false)
        view?.showError(StringsManager.getInstance().getErrorStrings("Ticketing_Ticket_Not_Found"), "Ticketing_Ticket_Not_Found")
    }
}
