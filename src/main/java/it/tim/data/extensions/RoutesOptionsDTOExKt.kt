/*
 * Maps one route option DTO to its UI model, or returns null when serviceOptionUID is null or
 * blank so that toRoutesUiModel can drop it.
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.ticketing.RoutesOptionsDTO
import it.tim.domain.models.ticketing.InputType
import it.tim.domain.models.ticketing.RoutesOptionsUiModel

fun RoutesOptionsDTO.toRoutesOptionsUiModel(): RoutesOptionsUiModel? {
        return if (serviceOptionUID.isNullOrBlank()) {
                null
        } else {
                // Missing text fields become empty and a missing duration becomes 0. inputType is
                // passed to InputType.fromValue as it is, null included.
                RoutesOptionsUiModel(
                        id = this.serviceOptionUID,
                        name = name.orEmpty(),
                        duration = duration ?: 0,
                        cityTo = cityTo.orEmpty(),
                        price = price.orEmpty(),
                        smsText = smsText.orEmpty(),
                        description = description.orEmpty(),
                        details = details.orEmpty(),
                        inputType = InputType.fromValue(this.inputType)
                )
        }
}
