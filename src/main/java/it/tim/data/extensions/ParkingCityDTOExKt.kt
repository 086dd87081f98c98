/*
 * Maps the city id and excluded zone, with null values becoming empty strings.
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.ticketing.ParkingCityDTO
import it.tim.domain.models.ticketing.ParkingCityUiModel

fun ParkingCityDTO.toParkingCityUiModel() = ParkingCityUiModel(
    parkingCityId = this.parkingCityId.orEmpty(),
    zoneToExclude = this.zoneToExclude.orEmpty()
)
