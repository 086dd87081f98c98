/*
 * Maps the ticketing configuration response, defaulting version and discount to 0, purchase
 * timeout to 60 and parking cities to an empty list.
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.ticketing.ConfigTicketingResponseDTO
import it.tim.domain.models.ticketing.ConfigTicketingUiModel

internal fun ConfigTicketingResponseDTO.toConfigTicketingUiModel(): ConfigTicketingUiModel {
    return ConfigTicketingUiModel(
        configVersion = configVersion ?: 0,
        parkingCities = parkingCities?.map { it.toParkingCityUiModel() }.orEmpty(),
        discount = discount ?: 0,
        purchaseTimeout = purchaseTimeout ?: 60
    )
}
