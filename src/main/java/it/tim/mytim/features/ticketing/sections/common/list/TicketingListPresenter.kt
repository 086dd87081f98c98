/*
 * Loads ticketing cities near a location for the model's service type and shows them to the view
 * split into non-favourites and favourites. loadData always fetches the cities, zips them with the
 * saved favourite city IDs, and partitions them on the main thread, keeping the unsplit list in
 * cities. refreshData reuses that stored list when it is non-empty, so normally only the
 * favourites are re-read, and it leaves the loading indicator alone. Both add their subscription
 * to the inherited disposables.
 */
package it.tim.mytim.features.ticketing.sections.common.list

import android.location.Location
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.domain.models.ticketing.LocationCityUiModel
import it.tim.domain.models.ticketing.ServiceProviderUiModel
import it.tim.domain.models.ticketing.TicketingListUiModel
import it.tim.mytim.core.BaseContract
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.features.ticketing.common.CitiesInteractor
import it.tim.mytim.features.ticketing.common.TicketingInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class TicketingListPresenter(view: TicketingListController,
                             model: TicketingListUiModel) :
    BasePresenter<TicketingListContract.View, TicketingListUiModel>(view, model),
    BaseContract.BasePresenter,
    KoinComponent {

  /**
   * The returned Triple holds the input list unchanged, then non-favourites, then favourites; only
   * the favourite copies get isFavourite set. For example, cities A, B, C with favourite IDs ["B"]
   * give ([A, B, C], [A, C], [B marked favourite]).
   */
  private object Partitioner {
    // Splits the cities into non-favourites and favourites, marking the latter as favourite
    fun partition(city: List<LocationCityUiModel>,
        favouriteList: List<String>): Triple<List<LocationCityUiModel>, List<LocationCityUiModel>, List<LocationCityUiModel>> {
      val favourites = ArrayList<LocationCityUiModel>()
      val others = ArrayList<LocationCityUiModel>()
      city.forEach {
        if (favouriteList.contains(it.cityUID)) {
          favourites.add(it.copy(isFavourite = true))
        } else {
          others.add(it)
        }
      }
      return Triple(city, others.toList(), favourites.toList())
    }
  }

  companion object {
    private val TAG = TicketingListPresenter::class.java.simpleName
  }

  val ticketingInteractor = TicketingInteractor()
  val citiesInteractor = CitiesInteractor()
  private val schedulerProvider: SchedulerProvider by inject()
  /**
   * Holds the unsplit list from the last successful loadData; refreshData reads it to avoid a
   * second fetch.
   */
  private var cities: List<LocationCityUiModel> = emptyList()

  fun loadData(location: Location) {
    view.setLoadingVisible(true)

    // No cached cities are used when loading, so they are always fetched
    val cachedCities = emptyList<LocationCityUiModel>()

    // cachedCities is always empty here, so this branch always calls the interactor.
    val disposable = (if (cachedCities.isNotEmpty()) {
          Single.just(cachedCities)
        } else {
          ticketingInteractor.getLocationCities(model.serviceType, location)
        })
        .subscribeOn(schedulerProvider.newThreadScheduler)
        .zipWith(
            when (model.serviceType) {
              // Service types other than transport and parking get an empty Maybe, which toSingle
              // turns into an empty favourite list. Any error also becomes an empty list, so only
              // a failed city fetch reaches the error callback.
              ServiceProviderUiModel.ServiceType.TRANSPORT -> citiesInteractor.getBusCities()
              ServiceProviderUiModel.ServiceType.PARKING -> citiesInteractor.getZtlCities()
              else -> Maybe.empty()
            }.subscribeOn(schedulerProvider.newThreadScheduler)
                .toSingle(emptyList())
                .onErrorReturnItem(emptyList())
        ) { locationCities, favouriteList -> Partitioner.partition(locationCities, favouriteList) }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { t: Triple<List<LocationCityUiModel>, List<LocationCityUiModel>, List<LocationCityUiModel>> ->
              cities = t.first
              // Non-favourites go to showCities and the marked favourites go to updateCities.
              view?.showCities(t.second)
              view?.updateCities(t.third)
              view?.setLoadingVisible(false)
            },
            {
              view?.setLoadingVisible(false)
              Timber.tag(TAG).v(it)
              // Only the initial load passes errors to handleError; a failed refresh is just
              // logged.
              handleError(it)
            }
        )

    disposables.add(disposable)
  }

  fun refreshData(location: Location) {
    val cachedCities = cities

    // The fetch is repeated only if loadData has not yet stored a non-empty list; the favourite
    // IDs are read again each time.
    val disposable = (if (cachedCities.isNotEmpty()) {
          Single.just(cachedCities)
        } else {
          ticketingInteractor.getLocationCities(model.serviceType, location)
        })
        .subscribeOn(schedulerProvider.newThreadScheduler)
        .zipWith(
            when (model.serviceType) {
              ServiceProviderUiModel.ServiceType.TRANSPORT -> citiesInteractor.getBusCities()
              ServiceProviderUiModel.ServiceType.PARKING -> citiesInteractor.getZtlCities()
              else -> Maybe.empty()
            }.subscribeOn(schedulerProvider.newThreadScheduler)
                .toSingle(emptyList())
                .onErrorReturnItem(emptyList())
        ) { locationCities, favouriteList -> Partitioner.partition(locationCities, favouriteList) }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            {
              // A refresh redraws both lists but never changes cities or the loading indicator.
              view?.showCities(it.second)
              view?.updateCities(it.third)
            },
            { Timber.tag(TAG).v(it) }
        )

    disposables.add(disposable)
  }

}
