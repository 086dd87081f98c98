package it.tim.data.extensions

import it.tim.data.datasources.local.entities.TicketPurchasedEntity
import it.tim.domain.models.ticketing.InputType
import it.tim.domain.models.ticketing.LocationCityUiModel
import it.tim.domain.models.ticketing.ParkingCityUiModel
import it.tim.domain.models.ticketing.PurchasedTicketUiModel
import it.tim.domain.models.ticketing.ServiceProviderUiModel

/**
 * A stored purchase as shown in the tickets lists, completed with its city and service. Null when
 * the service is not the one the purchase was made with. The input type is the one whose value was
 * stored (plate, line, slot); parking cities in [parkingCities] give the advanced actions (renew,
 * stop) unless the purchased option is one of their excluded zones.
 */
fun TicketPurchasedEntity.toPurchasedTicketUiModel(
    city: LocationCityUiModel,
    service: ServiceProviderUiModel,
    parkingCities: List<ParkingCityUiModel>
): PurchasedTicketUiModel? {
    if (service.serviceProviderId != serviceProviderId) return null
    return PurchasedTicketUiModel(
        id = purchaseId,
        providerPhoneNumber = smsTo,
        cityId = cityUID,
        cityName = city.cityName,
        serviceId = serviceProviderId,
        serviceName = service.serviceName,
        serviceLogoUrl = serviceProviderLogoUrl.ifBlank { service.serviceLogoUrl },
        serviceOptionId = serviceOptionUID,
        serviceOptionName = serviceOptionName,
        serviceBaseQrCode = serviceProviderQrCodeUrlBase,
        websiteUrl = serviceProviderWebsite,
        serviceKind = serviceKind,
        serviceType = serviceCategory,
        price = price,
        expirationTimestamp = expireTimestamp,
        purchaseTimestamp = purchaseTimestamp,
        status = status,
        stopped = stopped,
        qrCodeUrl = serviceProviderQrCodeUrl,
        duration = ticketDuration,
        inputType = when {
            licensePlate.isNotBlank() -> InputType.LICENSE_PLATE
            lineNumber.isNotBlank() -> InputType.LINE
            parkingSlot.isNotBlank() -> InputType.PARKING_SLOT
            else -> InputType.GENERIC
        },
        serviceOptionChildId = serviceOptionChildUID,
        cityDeparture = cityFrom,
        cityArrival = cityTo,
        lineNumber = lineNumber,
        parkingSlot = parkingSlot,
        licensePlate = licensePlate,
        ticketValidationText = smsText,
        hasAdvancedCapabilities = parkingCities.any { it.parkingCityId == cityUID && serviceOptionUID !in it.zoneToExclude }
    )
}
