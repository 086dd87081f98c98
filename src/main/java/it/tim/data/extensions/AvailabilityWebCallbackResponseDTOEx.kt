/*
 * Maps the web-callback availability response into its UI model, tagging it with the calling
 * section and treating a missing availability flag as unavailable.
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.webcallback.AvailabilityWebCallbackResponseDTO
import it.tim.domain.models.webcallback.AvailabilityWebCallbackUiModel

internal fun AvailabilityWebCallbackResponseDTO.toAvailabilityWebCallbackUiModel(section: Int): AvailabilityWebCallbackUiModel {
    return AvailabilityWebCallbackUiModel(
        placeholderMessage = serviceMessage,
        isServiceAvailable = isServiceAvailable ?: false,
        fromPage = section
    )
}
