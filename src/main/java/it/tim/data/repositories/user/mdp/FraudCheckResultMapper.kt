/*
 * Turns a fraud-check response into a Completable that succeeds only when returnCode equals "0".
 */
package it.tim.data.repositories.user.mdp

import io.reactivex.Completable
import io.reactivex.CompletableSource

import it.tim.data.datasources.remote.dto.user.mdp.FraudCheckResponseDTO
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse

internal object FraudCheckResultMapper : (FraudCheckResponseDTO) -> CompletableSource {
    override fun invoke(result: FraudCheckResponseDTO): CompletableSource =
        if (result.returnCode?.equals("0") != true) {
            throw NetworkException(ErrorResponse("Domiciliation_Fraud_Error", ""))
        } else {
            Completable.complete()
        }
}
