/*
 * Maps a ticketing zone and its options to a UI model, returning null when the zone's service
 * option ID is null or blank.
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.ticketing.ZonesDTO
import it.tim.domain.models.ticketing.ZonesUiModel

fun ZonesDTO.toZonesUiModel(): ZonesUiModel? {
    if (serviceOptionUID.isNullOrBlank())
        return null

    return ZonesUiModel(
        id = serviceOptionUID,
        serviceName = serviceOptionName.orEmpty(),
        openDataZONA = openDataZONA.orEmpty(),
        zoneOptions = zoneOptions?.map { it.toZoneOptionUiModel() }.orEmpty()
    )
}
