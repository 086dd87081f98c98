package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.user.paperless.PaperLessResponseDTO
import it.tim.domain.models.user.paperless.InvoiceDeliveryUiModel
import it.tim.domain.models.user.paperless.PaperLessStatusUiModel

internal fun PaperLessResponseDTO.toPaperLessStatusUiModel(): PaperLessStatusUiModel {
    // Null nested objects or flags become false; address and certificata stay nullable.
    // mailDelivery fills mailDelivery and emailDelivery fills mailPaperless.
    return PaperLessStatusUiModel(
        mailDelivery = InvoiceDeliveryUiModel(
            isCellPhoneEditable = mailDelivery?.isAddressEditable?.equals(true) ?: false,
            mailNumber = mailDelivery?.address,
            isPaperlessAllowed = mailDelivery?.isPdfAttachment?.equals(true) ?: false,
            isEnabled = mailDelivery?.isState?.equals(true) ?: false,
            isCertify = mailDelivery?.certificata,
        ),
        mailPaperless = InvoiceDeliveryUiModel(
            isCellPhoneEditable = emailDelivery?.isAddressEditable?.equals(true) ?: false,
            mailNumber = emailDelivery?.address,
            isPaperlessAllowed = emailDelivery?.isPdfAttachment?.equals(true) ?: false,
            isEnabled = emailDelivery?.isState?.equals(true) ?: false,
            isCertify = emailDelivery?.certificata,
        ),
        errorCode = errorCode
    )
}
