/*
 * Provides canned results for the SCA wallet data source. Log posts, authentication-parameter
 * requests and no-auth checkouts each return a newly built default object, while user verification
 * goes through the loadMock helper inherited from WalletMockImpl. This class holds no fields of
 * its own, so its methods can be called in any order.
 */
package it.tim.mytim.features.sca_payment_flow.network.impl

import it.tim.data.datasources.remote.datasources.wallet.SCAWalletDataSource
import it.tim.data.datasources.remote.dto.BaseResponseModel
import it.tim.data.datasources.remote.dto.wallet.AuthenticationParametersDTO
import it.tim.data.datasources.remote.dto.wallet.CheckOutNoAuthRequestDTO
import it.tim.data.datasources.remote.dto.wallet.CheckoutResponseDTO
import it.tim.data.datasources.remote.dto.wallet.LogApiRequestDTO
import it.tim.data.datasources.remote.dto.wallet.VerifyUserPPRequestDTO
import it.tim.mytim.features.common.network.impl.WalletMockImpl

class SCAWalletMockImpl : WalletMockImpl(), SCAWalletDataSource {
    override suspend fun postLog(request: LogApiRequestDTO): BaseResponseModel {
        return BaseResponseModel()
    }

    /**
     * Always returns empty parameters (every field null), so code using this mock must cope with
     * absent authentication values.
     */
    override suspend fun getAuthParams(process: String): AuthenticationParametersDTO {
        return AuthenticationParametersDTO()
    }

    override suspend fun verifyUserPP(verifyRequest: VerifyUserPPRequestDTO): BaseResponseModel {
        // The request argument is not passed on: loadMock gets only a fixed path and the target
        // class to build the response.
        return loadMock("/api/recharge/verifyuserpp", BaseResponseModel::class.java)
    }

    /**
     * Always an empty response (every field null), like getAuthParams.
     */
    override suspend fun checkoutNoAuth(checkoutRequest: CheckOutNoAuthRequestDTO): CheckoutResponseDTO {
        return CheckoutResponseDTO()
    }
}
