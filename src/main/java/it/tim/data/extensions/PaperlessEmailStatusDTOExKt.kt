/*
 * Copies both email addresses as they are. The certified flag is true only when the DTO holds
 * true; null gives false.
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.user.paperless.PaperLessEmailsStatusResponseDTO
import it.tim.domain.models.user.paperless.PaperLessEmailStatusUiModel

internal fun PaperLessEmailsStatusResponseDTO.toPaperLessEmailStatusUiModel(): PaperLessEmailStatusUiModel {
    return PaperLessEmailStatusUiModel(
        emailPrimaria = emailPrimaria,
        isEmailPrimariaCertificata = isEmailPrimariaCertificata?.equals(true) ?: false,
        emailSecondaria = emailSecondaria
    )
}
