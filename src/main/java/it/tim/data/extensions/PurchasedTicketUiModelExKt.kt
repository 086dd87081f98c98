/*
 * Maps a purchased ticket UI model back to its local database entity, one field at a time, so a
 * ticket held in memory can be stored again. Most fields keep their value and only change name;
 * for example, id becomes purchaseId and ticketValidationText becomes smsText.
 */
package it.tim.data.extensions

import it.tim.data.datasources.local.entities.TicketPurchasedEntity
import it.tim.domain.models.ticketing.PurchasedTicketUiModel

/**
 * The reverse of toPurchasedTicketUiModel. Fields the UI model lacks are stored empty
 * (serviceProviderControl) or false (isBack).
 */
fun PurchasedTicketUiModel.toTicketPurchasedEntity(): TicketPurchasedEntity {
        // Values are copied as they are, with no defaults or checks, so any field the UI model
        // leaves empty reaches the entity empty too.
        return TicketPurchasedEntity(
            purchaseId = id,
            cityUID = cityId,
            serviceProviderId = serviceId,
            serviceOptionUID = serviceOptionId,
            serviceOptionChildUID = serviceOptionChildId,
            expireTimestamp = expirationTimestamp,
            cityName = cityName,
            serviceProviderLogoUrl = serviceLogoUrl,
            serviceOptionName = serviceOptionName,
            price = price,
            serviceProviderQrCodeUrl = qrCodeUrl,
            serviceProviderQrCodeUrlBase = serviceBaseQrCode,
            status = status,
            serviceProviderWebsite = websiteUrl,
            purchaseTimestamp = purchaseTimestamp,
            serviceProviderControl = "",
            ticketDuration = duration,
            smsTo = providerPhoneNumber,
            serviceCategory = serviceType,
            serviceKind = serviceKind,
            cityFrom = cityDeparture,
            cityTo = cityArrival,
            licensePlate = licensePlate,
            parkingSlot = parkingSlot,
            lineNumber = lineNumber,
            smsText = ticketValidationText,
            stopped = stopped,
            isBack = false
        )
}
