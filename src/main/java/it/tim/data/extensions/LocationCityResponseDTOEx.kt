/*
 * Converts a remote city response into the ticketing UI model, or returns null when the city can't
 * be placed or has no services. A missing identifier or coordinate discards the city. Each service
 * is mapped with the given service type, and ones that can't be mapped are dropped. Optional
 * display fields fall back to empty strings, zero or false.
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.ticketing.LocationCityResponseDTO
import it.tim.domain.models.ticketing.LocationCityUiModel
import it.tim.domain.models.ticketing.ServiceProviderUiModel

fun LocationCityResponseDTO.toLocationCityUiModel(serviceType: ServiceProviderUiModel.ServiceType ): LocationCityUiModel? {
    // These local copies let the compiler smart-cast the nullable properties to non-null after the
    // check below.
    val cityUID =  cityUID
    val lat = lat
    val lng = lng
    if( cityUID == null ||
        lat == null ||
        lng == null
        ) return null

    // A city without any usable service provider is not shown
    val list = this.services
        ?.mapNotNull { it.toServiceProviderUiModel(serviceType) }
        ?.takeIf { it.isNotEmpty() }
        ?: return null

    val cityInfo = LocationCityUiModel(
        cityUID =  cityUID,
        cityName = cityName ?: "",
        coverUrl = coverUrl ?: "",
        lat = lat,
        lng = lng,
        cityRadius = cityRadius ?: 0f,
        isPolyline = isPolyline ?: false,
        polylineUrl = polylineUrl,
        isMultiPolygon = isMultiPolygon ?: false,
        multiPolygonUrl = multiPolygonUrl,
        externalRadiusOfPolylines = externalRadiusOfPolylines,
        innerRadiusOfPolylines = innerRadiusOfPolylines ?: 0f,
        zoomLevel2ShowOpenData = zoomLevel2ShowOpenData ?: 0f,
        services = list
    )

    return cityInfo
}
