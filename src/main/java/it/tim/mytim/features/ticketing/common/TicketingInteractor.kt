/*
 * Reads and writes purchased tickets in the local public-mobility database, and combines them with
 * the city and service lists from the ticketing repository and the injected ticketing
 * configuration to build UI models. Each database call is wrapped in an Rx source created lazily,
 * so the query runs only on subscription, on the scheduler set with subscribeOn. A DAO result of
 * null becomes an empty Maybe. The history and updatable-ticket methods zip several such sources
 * and match each entity to a city by cityUID and to a service by serviceProviderId. Failures reach
 * subscribers as NetworkException carrying an ErrorResponse.
 */
package it.tim.mytim.features.ticketing.common

import android.content.Context
import android.location.Location
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.local.PublicMobilityDatabase
import it.tim.data.datasources.local.entities.TicketPurchasedEntity
import it.tim.data.extensions.toPurchasedTicketUiModel
import it.tim.data.extensions.toTicketPurchasedEntity
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.manager.ticketing.TicketingConfigurationManager
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.ticketing.ConfigTicketingUiModel
import it.tim.domain.models.ticketing.InfoAlertExpandedUiModel
import it.tim.domain.models.ticketing.InfoAlertExpandedUiModel.InfoAlertItemUiModel
import it.tim.domain.models.ticketing.InfoAlertExpandedUiModel.InfoAlertTitleUiModel
import it.tim.domain.models.ticketing.LocationCityUiModel
import it.tim.domain.models.ticketing.PurchaseStatus
import it.tim.domain.models.ticketing.PurchasedTicketUiModel
import it.tim.domain.models.ticketing.ServiceProviderUiModel
import it.tim.domain.models.ticketing.TicketingSection
import it.tim.domain.repositories.ticketing.TicketingRepository
import it.tim.mytim.core.SessionInteractor
import it.tim.mytim.extensions.hasSimCard
import it.tim.mytim.utils.StringsManager
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Dependencies are resolved through Koin by inject(), so each one is looked up on first access and
 * not at construction.
 */
class TicketingInteractor : SessionInteractor(), KoinComponent {

    /**
     * Public, unlike the other dependencies, so callers can reach repository calls that have no
     * wrapper here.
     */
    val ticketingRepository: TicketingRepository by inject()
    private val database: PublicMobilityDatabase by inject()
    private val schedulerProvider: SchedulerProvider by inject()

    /**
     * Emits the row from getLatestTicket, or completes without a value when the DAO returns null.
     */
    fun getCurrentPurchase(): Maybe<TicketPurchasedEntity> =
        Maybe.create<TicketPurchasedEntity> {
            val entity = database.getTicketPurchasedDAO().getLatestTicket()
            entity?.let { dto -> it.onSuccess(dto) } ?: it.onComplete()
        }.subscribeOn(schedulerProvider.ioScheduler)

    /**
     * The default UNKNOWN turns filtering off. A list that becomes empty after filtering completes
     * empty. With UNKNOWN, an empty DAO list is still emitted as an empty list.
     */
    fun getActivePurchases(serviceType: ServiceProviderUiModel.ServiceType = ServiceProviderUiModel.ServiceType.UNKNOWN) =
        Maybe.create<List<TicketPurchasedEntity>> {
            val entity = database.getTicketPurchasedDAO().getActiveTickets()

            entity?.let { dto ->
                it.onSuccess(dto)
            } ?: it.onComplete()

        }.subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .flatMap { dto ->
                Maybe.create<List<TicketPurchasedEntity>> {
                    // The filter runs after observeOn, so it runs on the main scheduler rather
                    // than the IO one.
                    if (serviceType != ServiceProviderUiModel.ServiceType.UNKNOWN) {
                        val filteredDto = dto.filter { dto ->
                            dto.serviceCategory == serviceType
                        }

                        // Completing here means subscribers get no value instead of an empty list.
                        // A category with no tickets therefore looks the same as a null DAO
                        // result.
                        if (filteredDto.isEmpty()) {
                            it.onComplete()
                        } else {
                            it.onSuccess(filteredDto)
                        }

                    } else {
                        it.onSuccess(dto)
                    }
                }
            }

    /**
     * The insert runs only on subscription. If insertTicket throws, Completable.create reports it
     * as onError instead of completing.
     */
    fun saveTicket(ticketPurchased: PurchasedTicketUiModel) =
        Completable.create {
            database.getTicketPurchasedDAO().insertTicket(ticketPurchased.toTicketPurchasedEntity())
            it.onComplete()
        }.subscribeOn(schedulerProvider.ioScheduler)

    fun saveTicketEntity(ticketEntity: TicketPurchasedEntity) =
        Completable.create {
            database.getTicketPurchasedDAO().insertTicket(ticketEntity)
            it.onComplete()
        }.subscribeOn(schedulerProvider.ioScheduler)

    /**
     * Deletes by purchase id. An id that matches no row still completes normally unless
     * deleteTicket throws.
     */
    fun removePurchase(purchaseId: String) =
        Completable.create {
            database.getTicketPurchasedDAO().deleteTicket(purchaseId)
            it.onComplete()
        }.subscribeOn(schedulerProvider.ioScheduler)

    /**
     * Returns the city whose cityUID equals cityId, copied with its services narrowed to the one
     * with serviceId. An unknown serviceId gives the city with an empty service list, not an
     * error.
     */
    fun getCity(serviceType: ServiceProviderUiModel.ServiceType, cityId: String, serviceId: String) =
        ticketingRepository.getLocationCities(serviceType)
            .observeOn(schedulerProvider.mainScheduler)
            .map { locationCityUiModel ->
                val city = locationCityUiModel.locations.firstOrNull { it.cityUID == cityId }

                if (city != null) {
                    city.copy(
                        services = city.services.filter { it.serviceProviderId == serviceId }
                    )
                } else {
                    // Throwing inside map turns a missing city into an onError carrying a generic
                    // ErrorResponse.
                    throw NetworkException(ErrorResponse.generic())
                }
            }

    fun getTicketingConfig(): Single<ConfigTicketingUiModel> = ticketingRepository.getConfigTicketing()

    /**
     * No subscribeOn is set, so the configuration is read on the subscriber's thread. The manager
     * is resolved inside create, once per subscription.
     */
    fun fetchConfiguration(): Single<ConfigTicketingUiModel> =
        Single.create {
            val configurationManager: TicketingConfigurationManager by inject()
            it.onSuccess(configurationManager.getConfiguration())
        }

    /**
     * Builds a dialog model whose first item is always the title and description header, followed
     * by one item per group of prefixed string keys. Missing strings become empty text.
     */
    fun getDialogInfo(section: TicketingSection): Single<InfoAlertExpandedUiModel> =
        Single.create<InfoAlertExpandedUiModel> {
            val stringManager: StringsManager by inject()

            // The when has branches for ZTL and BUS only. A section with no branch leaves the
            // Single without success or error.
            when (section) {
                TicketingSection.ZTL -> {
                    val stringMap = stringManager.getStringMap()
                    val title = stringMap?.get("Ticketing_Ztl_Info_Dialog_Title") ?: ""
                    val description = stringMap?.get("Ticketing_Ztl_Info_Dialog_Description") ?: ""
                    val headerItems = mutableListOf<InfoAlertExpandedUiModel.InfoAlertUiModel>()
                    val actualData = mutableListOf<InfoAlertItemUiModel>()

                    headerItems.add(
                        InfoAlertTitleUiModel(
                            title = title,
                            description = description
                        )
                    )

                    // Keys are grouped by what is left after removing the prefix and trimming, so
                    // only keys with an equal trimmed remainder share a group. Groups keep the
                    // order in which their keys first appear.
                    val keys = stringManager.getKeysWithPrefix("Ticketing_Ztl_Info_Dialog_Item")

                    actualData.addAll(
                        keys.groupBy {
                            // Each group is sorted in descending order. Its first key gives the
                            // item title and its second key gives the text. A group with one key
                            // has empty text, and any keys past the second are ignored.
                            it.removePrefix("Ticketing_Ztl_Info_Dialog_Item").trim()
                        }.values.map { list ->
                            list.sortedDescending()
                        }.map { innerList ->
                            InfoAlertItemUiModel(
                                title = if (innerList.isNotEmpty()) stringMap?.get(innerList[0]) ?: "" else "",
                                text = if (innerList.size >= 2) stringMap?.get(innerList[1]) ?: "" else ""
                            )
                        }.toList()
                    )

                    // Items are added after the header, so the header stays at index 0.
                    headerItems.addAll(actualData)

                    it.onSuccess(
                        InfoAlertExpandedUiModel(
                            items = headerItems
                        )
                    )
                }
                // Same construction as ZTL, using the Bus title, description and item key prefix.
                TicketingSection.BUS -> {
                    val stringMap = stringManager.getStringMap()
                    val title = stringMap?.get("Ticketing_Bus_Info_Dialog_Title") ?: ""
                    val description = stringMap?.get("Ticketing_Bus_Info_Dialog_Description") ?: ""
                    val headerItems = mutableListOf<InfoAlertExpandedUiModel.InfoAlertUiModel>()
                    val actualData = mutableListOf<InfoAlertItemUiModel>()

                    headerItems.add(
                        InfoAlertTitleUiModel(
                            title = title,
                            description = description
                        )
                    )

                    val keys = stringManager.getKeysWithPrefix("Ticketing_Bus_Info_Dialog_Item")

                    actualData.addAll(
                        keys.groupBy {
                            it.removePrefix("Ticketing_Bus_Info_Dialog_Item").trim()
                        }.values.map { list ->
                            list.sortedDescending()
                        }.map { innerList ->
                            InfoAlertItemUiModel(
                                title = if (innerList.isNotEmpty()) stringMap?.get(innerList[0]) ?: "" else "",
                                text = if (innerList.size >= 2) stringMap?.get(innerList[1]) ?: "" else ""
                            )
                        }.toList()
                    )

                    headerItems.addAll(actualData)

                    it.onSuccess(
                        InfoAlertExpandedUiModel(
                            items = headerItems
                        )
                    )
                }
            }
        }.subscribeOn(schedulerProvider.mainScheduler)

    fun getCityNames() = ticketingRepository.getErrorsRegExList()

    /**
     * Copies every location with internalDistance set to its haversine distance from the given
     * location. The result is sorted by cityName, not by distance.
     */
    fun getLocationCities(serviceType: ServiceProviderUiModel.ServiceType, location: Location) =
        ticketingRepository.getLocationCities(serviceType)
            .observeOn(schedulerProvider.mainScheduler)
            .map { locationCityUiModel ->
                locationCityUiModel.locations.map {
                    it.copy(
                        internalDistance = distanceKm(
                            it.lat, it.lng, location.latitude, location.longitude
                        )
                    )
                }.sortedBy { it.cityName }
            }

    fun getPolylines(city: LocationCityUiModel) = ticketingRepository.getCitiesPolylines(city)

    fun getCityData(cityName: String): Single<JSONObject> =
        ticketingRepository.getCitiesPolygons(cityName)

    // Haversine great-circle distance in kilometres.
    fun distanceKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Float {
        // Mean Earth radius. As a check, points one degree of latitude apart on the same meridian
        // give dLat ≈ 0.017453, a ≈ 7.615e-5, c ≈ 0.017453, and a distance of about 111.19 km.
        val earthRadiusKm = 6371.0

        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)

        val a = sin(dLat / 2).pow(2.0) + cos(Math.toRadians(lat1)) *
                cos(Math.toRadians(lat2)) *
                sin(dLon / 2).pow(2.0)

        // For a in [0, 1], this atan2 form equals 2·asin(√a) and gives the central angle in
        // radians.
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))

        // Converting to Float keeps about seven significant digits.
        return (earthRadiusKm * c).toFloat()
    }

    /**
     * Looks up one ticket by id. A null DAO result gives an empty Maybe.
     */
    fun findPurchaseById(purchaseId: String): Maybe<TicketPurchasedEntity> =
        Maybe.create<TicketPurchasedEntity> {
            val entity = database.getTicketPurchasedDAO().getTicket(purchaseId)
            entity?.let { dto -> it.onSuccess(dto) } ?: it.onComplete()
        }.subscribeOn(schedulerProvider.ioScheduler)

    /**
     * Zips the tickets of one service type with that type's cities and the configuration. Entities
     * whose city or service cannot be found are left out of the list, as is any that converts to
     * null.
     */
    fun getPurchasesHistory(serviceType: ServiceProviderUiModel.ServiceType): Maybe<List<PurchasedTicketUiModel>> {
        val purchases = Maybe.create<List<TicketPurchasedEntity>> {
            val entity = database.getTicketPurchasedDAO().getTicketsByServiceType(serviceType)
            entity?.let { dto -> it.onSuccess(dto) } ?: it.onComplete()
        }.subscribeOn(schedulerProvider.newThreadScheduler)

        val locations = ticketingRepository.getLocationCities(serviceType)
            .subscribeOn(schedulerProvider.newThreadScheduler)
            .toMaybe()

        // A failed configuration read is replaced by a default ConfigTicketingUiModel, so only a
        // failure of the tickets or locations source stops the zip.
        val configuration = fetchConfiguration()
            .subscribeOn(schedulerProvider.newThreadScheduler)
            .onErrorReturnItem(ConfigTicketingUiModel())
            .toMaybe()

        // If any source completes empty, for example when the DAO returns null, the zip completes
        // empty and the zipper never runs.
        return Maybe.zip(
            purchases,
            locations,
            configuration
        ) { purchasedTicketEntityList, cities, configuration ->
            buildList {
                purchasedTicketEntityList.forEach { entity ->
                    val city = cities.locations.find { it.cityUID == entity.cityUID }
                    val services = city?.services
                    val service = services?.find { it.serviceProviderId == entity.serviceProviderId }

                    val ticket = if (city != null && service != null) {
                        entity.toPurchasedTicketUiModel(
                            city = city,
                            service = service,
                            parkingCities = configuration.parkingCities
                        )
                    } else {
                        null
                    }

                    ticket?.let { add(it) }
                }
            }
        }
    }

    /**
     * Uses the id path of getUpdatableTickets. The blank plate and option ids are ignored there
     * because ticketId is not null.
     */
    fun getPurchasedTicket(
        ticketId: String,
        serviceType: ServiceProviderUiModel.ServiceType = ServiceProviderUiModel.ServiceType.PARKING
    ): Maybe<PurchasedTicketUiModel> =
        getUpdatableTickets(
            ticketId = ticketId,
            licensePlate = "",
            optionId = "",
            childOptionId = "",
            serviceType = serviceType
        )

    /**
     * Finds one ticket that can still be updated. With no ticketId, it searches every ticket of
     * serviceType for a matching plate and options. With a ticketId, it uses that ticket. It then
     * checks for a SIM card and a pending purchase before building the UI model.
     */
    fun getUpdatableTickets(
        ticketId: String? = null,
        licensePlate: String,
        optionId: String,
        childOptionId: String,
        serviceType: ServiceProviderUiModel.ServiceType = ServiceProviderUiModel.ServiceType.PARKING
    ): Maybe<PurchasedTicketUiModel> {
        // The Context is resolved inside create, so hasSimCard is checked freshly on each
        // subscription.
        val simHelper = Maybe.create<Boolean> {
            val context: Context by inject()
            it.onSuccess(context.hasSimCard())
        }.subscribeOn(schedulerProvider.newThreadScheduler)

        // hasCurrentPurchase is true whenever getLatestTicket returns any row, and this blocks the
        // update below.
        val pendingPurchase = hasCurrentPurchase()
            .subscribeOn(schedulerProvider.newThreadScheduler)
            .toMaybe()

        // Takes the first ticket whose plate, option and child option all match exactly and that
        // is not stopped. With no match, the Maybe completes empty.
        val tickets = if (ticketId == null) {
            retrieveUpdatableTickets(serviceType)
                .flatMap { tickets ->
                    Maybe.create<TicketPurchasedEntity> {
                        val ticket = tickets.firstOrNull {
                            it.licensePlate == licensePlate &&
                                    !it.stopped &&
                                    it.serviceOptionUID == optionId &&
                                    it.serviceOptionChildUID == childOptionId
                        }

                        if (ticket != null) {
                            it.onSuccess(ticket)
                        } else {
                            it.onComplete()
                        }
                    }
                }
        } else {
            // A ticket found by id passes only if it is not stopped and its status is PURCHASED.
            // Otherwise the Maybe is empty.
            findPurchaseById(ticketId)
                .flatMap { ticket ->
                    if (!ticket.stopped && ticket.status == PurchaseStatus.PURCHASED) {
                        Maybe.just(ticket)
                    } else {
                        Maybe.empty<TicketPurchasedEntity>()
                    }
                }
        }.subscribeOn(schedulerProvider.newThreadScheduler)

        val locations = ticketingRepository.getLocationCities(serviceType)
            .subscribeOn(schedulerProvider.newThreadScheduler)
            .toMaybe()

        val configuration = fetchConfiguration()
            .subscribeOn(schedulerProvider.newThreadScheduler)
            .onErrorReturnItem(ConfigTicketingUiModel())
            .toMaybe()

        // When tickets is empty, the zip completes without a value, so the SIM and
        // pending-purchase errors are not raised. When a ticket is found, the checks run in order:
        // SIM, then pending purchase, then city, then service, then conversion. The first failing
        // check determines the error key.
        return Maybe.zip(
            simHelper,
            pendingPurchase,
            tickets,
            locations,
            configuration
        ) { hasSimCard, hasPendingPurchase, tickets, cities, configuration ->
            if (hasSimCard.not()) {
                // Any exception thrown inside the zipper reaches subscribers as onError.
                throw NetworkException(ErrorResponse("Ticketing_Missing_SIM"))
            }

            if (hasPendingPurchase) {
                throw NetworkException(ErrorResponse("Ticketing_Pending_Purchase"))
            }

            val city = cities.locations.find { it.cityUID == tickets.cityUID }
                ?: throw NetworkException(ErrorResponse.generic())
            val service =
                city.services.find { it.serviceProviderId == tickets.serviceProviderId }
                    ?: throw NetworkException(ErrorResponse.generic())

            // toPurchasedTicketUiModel can return null, and that case is reported as a generic
            // error.
            tickets.toPurchasedTicketUiModel(city, service, configuration.parkingCities)
                ?: throw NetworkException(ErrorResponse.generic())
        }
    }

    /**
     * Reads whether any latest ticket exists, as a Boolean that never completes empty.
     */
    fun hasCurrentPurchase() =
        Single.create<Boolean> {
            it.onSuccess(database.getTicketPurchasedDAO().getLatestTicket() != null)
        }.subscribeOn(schedulerProvider.ioScheduler)

    /**
     * Same filtering rules as getActivePurchases, including empty completion when the filter
     * leaves nothing, but it reads getAllTickets instead of the active tickets only.
     */
    fun retrieveUpdatableTickets(serviceType: ServiceProviderUiModel.ServiceType) =
        Maybe.create<List<TicketPurchasedEntity>> {
            val entity = database.getTicketPurchasedDAO().getAllTickets()
            entity?.let { dto -> it.onSuccess(dto) } ?: it.onComplete()
        }.subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .flatMap { dto ->
                Maybe.create<List<TicketPurchasedEntity>> {
                    if (serviceType != ServiceProviderUiModel.ServiceType.UNKNOWN) {
                        val filteredDto = dto.filter { dto ->
                            dto.serviceCategory == serviceType
                        }

                        if (filteredDto.isEmpty()) {
                            it.onComplete()
                        } else {
                            it.onSuccess(filteredDto)
                        }
                    } else {
                        it.onSuccess(dto)
                    }
                }
            }
}
