/*
 * Returns the wallet payment methods response unchanged unless its error code is exactly WAL006.
 * In that case it throws a NetworkException that carries the response's code and message. Any
 * other code, including null, passes through as a normal response.
 */
package it.tim.mytim.features.bills.section.billpayment

import it.tim.data.datasources.remote.dto.wallet.WalletPaymentMethodsDTO
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse

/**
 * Validates the wallet payment methods response, throwing NetworkException on WAL006 error.
 */
internal object FindDefaultPaymentMethodValidator {
    fun validateFindResponse(findResponseModel: WalletPaymentMethodsDTO): WalletPaymentMethodsDTO {
        val errorCode = findResponseModel.errorCode
        if ("WAL006" == errorCode) {
            throw NetworkException(ErrorResponse.of(findResponseModel.errorCode, findResponseModel.errorMessage))
        }
        return findResponseModel
    }
}
