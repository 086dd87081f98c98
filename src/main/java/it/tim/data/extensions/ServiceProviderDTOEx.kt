/*
 * Converts a remote service provider into its UI model only when its own type and kind are
 * recognised and its type equals the one the caller asks for. Otherwise it returns null, so a
 * caller can keep just the providers of one type.
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.ticketing.ServiceProviderDTO
import it.tim.domain.models.ticketing.ServiceProviderUiModel

fun ServiceProviderDTO.toServiceProviderUiModel(serviceType: ServiceProviderUiModel.ServiceType): ServiceProviderUiModel? {
    val serviceProviderType = ServiceProviderUiModel.ServiceType.fromValue(serviceType = this.serviceType)
    val serviceProviderKind = ServiceProviderUiModel.ServiceKind.fromValue(serviceKind = this.serviceKind)
    // If the caller asks for one type while the DTO's type string maps to another type, or to
    // UNKNOWN, the result is null. An unrecognised kind also gives null even when the types match.
    if (serviceProviderType == ServiceProviderUiModel.ServiceType.UNKNOWN || serviceType != serviceProviderType || serviceProviderKind == ServiceProviderUiModel.ServiceKind.UNKNOWN) return null
    // Nested option lists drop entries that would fail to map, and a null list becomes empty.
    return ServiceProviderUiModel(
        serviceProviderId = serviceProviderId.orEmpty(),
        serviceName = serviceName.orEmpty(),
        serviceType = serviceType.value,
        serviceKind = serviceProviderKind.value,
        serviceLogoUrl = serviceLogoUrl.orEmpty(),
        serviceWebSite = serviceWebSite.orEmpty(),
        showQrCodeUrl = showQrCodeUrl.orEmpty(),
        smsTo = smsTo.orEmpty(),
        smsFrom = smsFrom.orEmpty(),
        smsPrice = smsPrice.orEmpty(),
        geolocationOption = geolocationOption ?: false,
        geolocationUrl = geolocationUrl.orEmpty(),
        serviceOptions = serviceOptions?.filter { it.toServiceOptionUiModel() != null }.orEmpty(),
        zoneServiceOptions = zoneServiceOptions?.filter { it.toZonesUiModel() != null }.orEmpty(),
        routesServiceOptions = routesServiceOptions?.filter { it.toRoutesUiModel() != null }.orEmpty()
    )
}
