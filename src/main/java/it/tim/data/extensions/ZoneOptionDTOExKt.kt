/*
 * Maps a ticketing zone option to its UI model, defaulting missing text to empty strings and a
 * missing duration to 0, while InputType.fromValue converts the raw input type.
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.ticketing.ZoneOptionDTO
import it.tim.domain.models.ticketing.InputType
import it.tim.domain.models.ticketing.ZoneOptionUiModel

fun ZoneOptionDTO.toZoneOptionUiModel() = ZoneOptionUiModel(
    id = serviceOptionUID.orEmpty(),
    serviceName = name.orEmpty(),
    description = description.orEmpty(),
    details = details.orEmpty(),
    price = price.orEmpty(),
    duration = duration ?: 0,
    smsText = smsText.orEmpty(),
    inputType = InputType.fromValue(inputType)
)
