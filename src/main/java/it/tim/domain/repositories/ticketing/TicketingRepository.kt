package it.tim.domain.repositories.ticketing

import io.reactivex.Single
import it.tim.domain.models.ticketing.CitiesUiModel
import it.tim.domain.models.ticketing.ConfigTicketingUiModel
import it.tim.domain.models.ticketing.LocationCityUiModel
import it.tim.domain.models.ticketing.RawPolylineUiModel
import it.tim.domain.models.ticketing.ServiceProviderUiModel
import org.json.JSONObject

/**
 * Ticketing configuration, cities, providers and purchases.
 */
interface TicketingRepository {
    fun getLocationCities(serviceType: ServiceProviderUiModel.ServiceType): Single<CitiesUiModel>

    fun getCitiesPolygons(cityName: String): Single<JSONObject>

    fun getCitiesPolylines(city: LocationCityUiModel): Single<List<RawPolylineUiModel>>

    fun getConfigTicketing(): Single<ConfigTicketingUiModel>

    fun getErrorsRegExList(): Single<List<String>>
}
