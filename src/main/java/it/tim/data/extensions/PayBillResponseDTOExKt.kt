/*
 * Passes errorCode, status and transactionId in that order, with nulls becoming empty strings.
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.wallet.PayBillResponseDTO
import it.tim.domain.models.wallet.BillPaymentResultUiMode

internal fun PayBillResponseDTO.toBillPaymentResultUiModel(): BillPaymentResultUiMode {
    return BillPaymentResultUiMode(errorCode.orEmpty(), status.orEmpty(), transactionId.orEmpty())
}
