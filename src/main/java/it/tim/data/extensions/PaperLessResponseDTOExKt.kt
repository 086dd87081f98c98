/*
 * Builds the paperless status model from the response, with the mail and email deliveries mapped
 * by the same rules.
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.user.paperless.PaperLessResponseDTO
import it.tim.domain.models.user.paperless.InvoiceDeliveryUiModel
import it.tim.domain.models.user.paperless.PaperLessStatusUiModel

/**
 * A flag is true only when the DTO holds exactly true; errorCode is copied into error unchanged.
 */
internal fun PaperLessResponseDTO.toPaperLessStatusUiModel(): PaperLessStatusUiModel {
    // Null nested objects or flags become false; address and certificata stay nullable.
    // mailDelivery fills mailDelivery and emailDelivery fills emailDelivery.
    return PaperLessStatusUiModel(
        mailDelivery = InvoiceDeliveryUiModel(
            isAddressEditable = mailDelivery?.isAddressEditable?.equals(true) ?: false,
            address = mailDelivery?.address,
            isPdfAttachment = mailDelivery?.isPdfAttachment?.equals(true) ?: false,
            isState = mailDelivery?.isState?.equals(true) ?: false,
            certificata = mailDelivery?.certificata,
        ),
        emailDelivery = InvoiceDeliveryUiModel(
            isAddressEditable = emailDelivery?.isAddressEditable?.equals(true) ?: false,
            address = emailDelivery?.address,
            isPdfAttachment = emailDelivery?.isPdfAttachment?.equals(true) ?: false,
            isState = emailDelivery?.isState?.equals(true) ?: false,
            certificata = emailDelivery?.certificata,
        ),
        error = errorCode
    )
}
