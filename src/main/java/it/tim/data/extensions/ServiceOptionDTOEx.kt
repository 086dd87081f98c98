/*
 * Converts a remote service option into its UI model, putting an empty string for each missing
 * text and 0 for a missing duration.
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.ticketing.ServiceOptionDTO
import it.tim.domain.models.ticketing.InputType
import it.tim.domain.models.ticketing.ServiceOptionUiModel

fun ServiceOptionDTO.toServiceOptionUiModel(): ServiceOptionUiModel? {
    // A null, empty or whitespace-only identifier yields null, so callers can drop the option.
    val optionUID = serviceOptionUID.takeIf { !it.isNullOrBlank() } ?: return null
    return ServiceOptionUiModel(
        id = optionUID,
        inputType = InputType.fromValue(inputType),
        serviceName = serviceOptionName.orEmpty(),
        serviceOptionDescription = serviceOptionDescription.orEmpty(),
        serviceOptionInfo = serviceOptionInfo.orEmpty(),
        serviceOptionPrice = serviceOptionPrice.orEmpty(),
        duration = duration ?: 0,
        smsText = smsText.orEmpty(),
        ticketValidationText = ticketValidationText.orEmpty()
    )
}
