/*
 * Wraps the response's messageOnChangeKey, unchanged, in the invoice confirmation model.
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.user.paperless.ConfirmInvoiceResponseDTO
import it.tim.domain.models.user.paperless.ConfirmInvoiceUiModel

internal fun ConfirmInvoiceResponseDTO.toConfirmInvoiceUiModel(): ConfirmInvoiceUiModel {
    return ConfirmInvoiceUiModel(
        messageOnChangeKey = messageOnChangeKey
    )

}
