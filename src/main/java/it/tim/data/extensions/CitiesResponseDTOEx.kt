/*
 * Builds the cities UI model for one service type, with a missing config version as 0 and missing
 * lists as empty.
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.ticketing.CitiesResponseDTO
import it.tim.domain.models.ticketing.CitiesUiModel
import it.tim.domain.models.ticketing.ServiceProviderUiModel

internal fun CitiesResponseDTO.toCitiesUiModel(serviceType: ServiceProviderUiModel.ServiceType): CitiesUiModel {
    return CitiesUiModel(
        configVersion = this.configVersion ?: 0,
        errorRegExpList = this.errorRegExpList.orEmpty(),
        locations = locations?.mapNotNull {
            // Locations converted to null are dropped.
            it.toLocationCityUiModel(serviceType)
        }.orEmpty()
    )
}
