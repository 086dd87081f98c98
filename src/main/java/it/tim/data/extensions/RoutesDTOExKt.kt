/*
 * Maps a route DTO to its UI model, or to null when serviceOptionUID is null or blank. Route
 * options that map to null are dropped, and a null options list becomes empty.
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.ticketing.RoutesDTO
import it.tim.domain.models.ticketing.RoutesUiModel

fun RoutesDTO.toRoutesUiModel(): RoutesUiModel? {
        return if (this.serviceOptionUID.isNullOrBlank()) {
                null
        } else {
                RoutesUiModel(
                        id = this.serviceOptionUID,
                        cityFrom = cityFrom.orEmpty(),
                        routesOptions = this.routesOptions
                                ?.mapNotNull { it.toRoutesOptionsUiModel() }
                                .orEmpty()
                )
        }
}
