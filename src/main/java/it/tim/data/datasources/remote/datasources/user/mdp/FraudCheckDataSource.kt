/*
 * Asks the payment backend to run a fraud check for a process on a billing account. Both values
 * are placed in the path.
 */
package it.tim.data.datasources.remote.datasources.user.mdp

import it.tim.data.datasources.remote.dto.user.mdp.FraudCheckResponseDTO

import retrofit2.http.GET
import retrofit2.http.Path

interface FraudCheckDataSource {
    @GET("api/payment/fraud/check/{process}/{billingAccountId}")
    suspend fun checkFraud(
        @Path("process") process: String,
        @Path("billingAccountId") billingAccountId: String
    ): FraudCheckResponseDTO
}
