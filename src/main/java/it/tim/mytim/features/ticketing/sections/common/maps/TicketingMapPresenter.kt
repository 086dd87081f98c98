/*
 * Drives a ticketing map view for the service type held in the model. It loads cities flagged with
 * stored favourites, toggles favourites, loads polylines or polygons for a city, and refreshes
 * markers and distances. Each method adds its subscription to the shared disposables and delivers
 * results on the Android main thread. TRANSPORT uses the bus favourite list and PARKING the ztl
 * list, while any other type gets no favourites and no-op toggles.
 */
package it.tim.mytim.features.ticketing.sections.common.maps

import android.location.Location
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.domain.models.ticketing.LocationCityUiModel
import it.tim.domain.models.ticketing.ServiceProviderUiModel.ServiceType.PARKING
import it.tim.domain.models.ticketing.ServiceProviderUiModel.ServiceType.TRANSPORT
import it.tim.domain.models.ticketing.TicketingMapUiModel
import it.tim.mytim.core.BaseContract
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.features.ticketing.common.CitiesInteractor
import it.tim.mytim.features.ticketing.common.TicketingInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class TicketingMapPresenter(
    view: TicketingMapController,
    model: TicketingMapUiModel
) : BasePresenter<TicketingMapContract.View, TicketingMapUiModel>(view, model),
    BaseContract.BasePresenter, KoinComponent {

    companion object {
        private val logTag = TicketingMapPresenter::class.java.simpleName
    }

    private val ticketingInteractor = TicketingInteractor()
    private val citiesInteractor = CitiesInteractor()
    /**
     * Injected lazily through Koin, so it is resolved on first use inside fetchCities or
     * updateCitiesDistance.
     */
    private val schedulerProvider by inject<SchedulerProvider>()

    /**
     * Picks remove or add from the city's current isFavourite flag, so a city carrying a stale
     * flag is toggled the wrong way.
     */
    fun toggleCityFavorite(city: LocationCityUiModel) {
        val toggled = if (city.isFavourite) {
            when (model.serviceType) {
                TRANSPORT -> citiesInteractor.removeBusCity(city.cityUID)
                PARKING -> citiesInteractor.removeZtlCity(city.cityUID)
                else -> Completable.complete()
            }
        } else {
            when (model.serviceType) {
                TRANSPORT -> citiesInteractor.addBusCity(city.cityUID)
                PARKING -> citiesInteractor.addZtlCity(city.cityUID)
                else -> Completable.complete()
            }
        }

        disposables.add(
            toggled.observeOn(AndroidSchedulers.mainThread()).subscribe({
                Timber.tag(logTag).e("Status updated")
                // The view gets the city exactly as passed in; its isFavourite flag is not changed
                // here.
                view?.updateCity(city)
            }, {
                Timber.tag(logTag).v(it)
                handleError(it)
            })
        )
    }

    /**
     * Builds, without subscribing, a Single that pairs the city list with the favourite IDs for
     * the current service type; the caller subscribes and owns disposal.
     */
    fun fetchCities(
        currentCitiesList: List<LocationCityUiModel> = emptyList(),
        location: Location
    ): Single<List<LocationCityUiModel>> {
        // A non-empty list is reused as is, so only favourites are re-read. An empty list, which
        // is the default, fetches cities for the service type and location.
        val current = currentCitiesList.takeIf { it.isNotEmpty() }?.let {
            Single.just(currentCitiesList)
        } ?: ticketingInteractor.getLocationCities(model.serviceType, location)

        val newCities = current.subscribeOn(schedulerProvider.newThreadScheduler)

        val favorites = when (model.serviceType) {
            // An empty or failing favourites source becomes an empty list. A favourites error
            // therefore never fails the zip, and the cities just show as not favourite.
            TRANSPORT -> citiesInteractor.getBusCities().toSingle(emptyList()).onErrorReturnItem(emptyList())
            PARKING -> citiesInteractor.getZtlCities().toSingle(emptyList()).onErrorReturnItem(emptyList())
            else -> Single.just(emptyList<String>())
        }.subscribeOn(schedulerProvider.newThreadScheduler)

        // Waits for both sources. For example, cities A and B with favourites ["B"] emit A
        // unflagged and B flagged. An error from the city source fails the whole Single.
        return Single.zip(
            newCities,
            favorites,
            LoadCitiesFunction
        ).subscribeOn(schedulerProvider.mainScheduler)
    }

    fun loadLocationCities(location: Location) {

        disposables.add(
            fetchCities(location = location)
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    view.showCities(it)
                }, {
                    Timber.tag(logTag).v(it)
                    // handleError runs only when handleExpiredSession returns false.
                    if (!handleExpiredSession(it)) {
                        handleError(it)
                    }
                })
        )
    }

    fun loadPolyLines(city: LocationCityUiModel) {
        // Loading is shown before the request and hidden in both the success and error callbacks.
        view.setLoadingVisible(true)
        disposables.add(
            ticketingInteractor.getPolylines(city)
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    view?.showPolylines(it)
                    view?.setLoadingVisible(false)
                }, {
                    view?.setLoadingVisible(false)
                    Timber.tag(logTag).v(it)
                    if (!handleExpiredSession(it)) {
                        handleError(it)
                    }
                })
        )
    }

    fun loadPolygons(city: LocationCityUiModel) {
        view.setLoadingVisible(true)
        disposables.add(
            ticketingInteractor.getCityData(city.cityName).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view.showPolygons(it)
                    view?.setLoadingVisible(false)
                }, {
                    view?.setLoadingVisible(false)
                    Timber.tag(logTag).v(it)
                    if (!handleExpiredSession(it)) {
                        handleError(it)
                    }
                })
        )
    }

    /**
     * Errors here are only logged, so a failed refresh neither updates the view nor reports an
     * error.
     */
    fun refreshData(currentCitiesList: List<LocationCityUiModel>, location: Location) {
        disposables.add(
            fetchCities(currentCitiesList, location)
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    view?.showCityMarkers(it)
                }, {
                    Timber.tag(logTag).v(it)
                })
        )
    }

    fun updateCitiesDistance(citiesList: List<LocationCityUiModel>, newLocation: Location) {
        disposables.add(Single.create<List<LocationCityUiModel>> {
            // updateDistance is called on each city and the same instance is returned, so the
            // emitted list holds the caller's objects rather than copies.
            val updated = citiesList.map { city ->
                city.updateDistance(newLocation)
                city
            }
            it.onSuccess(updated)
        }.subscribeOn(schedulerProvider.mainScheduler)
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                view?.showCityMarkers(it)
            }, {
                Timber.tag(logTag).v(it)
            })
        )
    }
}
