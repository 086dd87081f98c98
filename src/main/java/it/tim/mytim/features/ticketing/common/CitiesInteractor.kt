/*
 * Keeps favourite city ids for the bus and ZTL sections in the local public mobility database
 * through its cities DAO, and exposes the results as Rx types. Every DAO call gets a boolean flag
 * taken from the section, BUS as true and ZTL as false, so both sections share the same storage
 * and are told apart only by that flag. The public bus and ZTL methods just delegate to private
 * methods that take a section. DAO work subscribes on the ioScheduler, and only getFavouriteCities
 * also observes on the mainScheduler.
 */
package it.tim.mytim.features.ticketing.common

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.local.PublicMobilityDatabase
import it.tim.data.datasources.local.entities.LocationCityEntity
import it.tim.domain.models.ticketing.TicketingSection
import it.tim.mytim.core.SessionInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CitiesInteractor : SessionInteractor(), KoinComponent {

    val database: PublicMobilityDatabase by inject()
    private val schedulerLazy: SchedulerProvider by inject()

    /**
     * Emits the cityUID of each stored entity. It completes without a value when the DAO returns
     * null, while an empty list is still emitted as a success holding an empty list.
     */
    fun getFavouriteCities(section: TicketingSection): Maybe<List<String>> {
        return Maybe.create<List<LocationCityEntity>> { emitter ->
            database.getCitiesDAO().getFavouriteCities(
                when (section) {
                    // This BUS to true and ZTL to false mapping is repeated in each DAO call
                    // below. All copies must match, or lookups and deletes will miss rows that
                    // addCity wrote.
                    TicketingSection.BUS -> true
                    TicketingSection.ZTL -> false
                }
            )?.let { emitter.onSuccess(it) } ?: emitter.onComplete()

        }.subscribeOn(schedulerLazy.ioScheduler)
            .observeOn(schedulerLazy.mainScheduler)
            .map { it.map { city -> city.cityUID } }
    }

    fun getBusCities(): Maybe<List<String>> {
        return getFavouriteCities(TicketingSection.BUS)
    }

    fun getZtlCities(): Maybe<List<String>> {
        return getFavouriteCities(TicketingSection.ZTL)
    }

    /**
     * Emits true when the DAO finds a row for this uid and flag. Exceptions thrown inside create
     * are delivered as onError.
     */
    private fun checkCityExists(cityUid: String, section: TicketingSection): Single<Boolean> {
        return Single.create<Boolean> {
            it.onSuccess(
                database.getCitiesDAO().getFavouriteCity(
                    cityUid,
                    when (section) {
                        TicketingSection.BUS -> true
                        TicketingSection.ZTL -> false
                    }
                ) != null
            )

        }.subscribeOn(schedulerLazy.ioScheduler)
    }

    fun isZtlCity(cityUid: String): Single<Boolean> {
        return checkCityExists(cityUid, TicketingSection.ZTL)
    }


    fun isBusCity(cityUid: String): Single<Boolean> {
        return checkCityExists(cityUid, TicketingSection.BUS)
    }

    /**
     * Completes as soon as the delete call returns, without checking whether any row matched.
     */
    private fun removeCity(cityUid: String, section: TicketingSection): Completable {
        return Completable.create {
            database.getCitiesDAO().deleteFavouriteCity(
                cityUid,
                when (section) {
                    TicketingSection.BUS -> true
                    TicketingSection.ZTL -> false
                }
            )
            it.onComplete()

        }.subscribeOn(schedulerLazy.ioScheduler)
    }

    fun removeZtlCity(cityUid: String): Completable {
        return removeCity(cityUid, TicketingSection.ZTL)
    }

    fun removeBusCity(cityUid: String): Completable {
        return removeCity(cityUid, TicketingSection.BUS)
    }

    /**
     * Stores a new entity pairing the uid with the section flag, then completes.
     */
    private fun addCity(cityUid: String, section: TicketingSection): Completable {
        return Completable.create {
            database.getCitiesDAO().insertFavouriteCity(
                LocationCityEntity(
                    cityUid, when (section) {
                        TicketingSection.BUS -> true
                        TicketingSection.ZTL -> false
                    }
                )
            )
            it.onComplete()

        }.subscribeOn(schedulerLazy.ioScheduler)
    }

    fun addBusCity(cityUid: String): Completable {
        return addCity(cityUid, TicketingSection.BUS)
    }

    fun addZtlCity(cityUid: String): Completable {
        return addCity(cityUid, TicketingSection.ZTL)
    }

}
