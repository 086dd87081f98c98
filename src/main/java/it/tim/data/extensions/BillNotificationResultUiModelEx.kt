/*
 * Converts a payment notification response into a bill notification result, with a null status or
 * transaction id becoming an empty string.
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.wallet.NotifyPaymentResponseDTO
import it.tim.domain.models.wallet.BillNotificationResultUiModel

internal fun NotifyPaymentResponseDTO.toBillNotificationResultUiModel(): BillNotificationResultUiModel {
    return BillNotificationResultUiModel(
        status = this.status.orEmpty(),
        transactionId = this.transactionId.orEmpty()
    )
}
