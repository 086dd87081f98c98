package it.tim.data.extensions

import it.tim.data.datasources.local.entities.TicketPurchasedEntity
import it.tim.domain.models.ticketing.PurchasedTicketUiModel

/**
 * Fields the UI model lacks are stored as empty strings. repurchase is always false, whatever the
 * source ticket was.
 */
fun PurchasedTicketUiModel.toTicketPurchasedEntity(): TicketPurchasedEntity {
        return TicketPurchasedEntity(
            id = id,
            cityId = cityId,
            serviceId = serviceId,
            serviceOptionId = serviceOptionId,
            serviceOptionChildId = serviceOptionChildId,
            expirationTimestamp = expirationTimestamp,
            serviceQRCode = "",
            externalQRCodePreName = "",
            externalQRCodePostName = "",
            price = price,
            priceNative = "",
            serviceBaseQrCode = serviceBaseQrCode,
            status = status,
            orderUId = "",
            purchaseTimestamp = purchaseTimestamp,
            providerPhoneNumber = providerPhoneNumber,
            duration = duration,
            validityPeriod = "",
            serviceType = serviceType,
            serviceKind = serviceKind,
            cityDeparture = cityDeparture,
            cityArrival = cityArrival,
            licensePlate = licensePlate,
            parkingSlot = parkingSlot,
            lineNumber = lineNumber,
            hoursPeriod = "",
            isHidden = isHidden,
            repurchase = false
        )
}
