/*
 * Builds the push consent UI model with one entry per line, copying pushEnabled and msisdn
 * unchanged. A null lines list yields an empty list.
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.PushConsentsResponseDTO
import it.tim.domain.models.push.PushConsentUiModel

fun PushConsentsResponseDTO.toPushConsentUiModel(): PushConsentUiModel {
        return PushConsentUiModel(
                lines = this.lines?.map {
                        PushConsentUiModel.Lines(
                                pushEnabled = it.pushEnabled,
                                msisdn = it.msisdn
                        )
                } ?: emptyList()
        )
}
