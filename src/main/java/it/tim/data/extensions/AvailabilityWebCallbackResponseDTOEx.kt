package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.webcallback.AvailabilityWebCallbackResponseDTO
import it.tim.domain.models.webcallback.AvailabilityWebCallbackUiModel

/**
 * A missing availability flag counts as unavailable; section is passed through unchanged.
 */
internal fun AvailabilityWebCallbackResponseDTO.toAvailabilityWebCallbackUiModel(section: Int): AvailabilityWebCallbackUiModel {
    return AvailabilityWebCallbackUiModel(
        serviceMessage = serviceMessage,
        isServiceAvailable = isServiceAvailable ?: false,
        section = section
    )
}
