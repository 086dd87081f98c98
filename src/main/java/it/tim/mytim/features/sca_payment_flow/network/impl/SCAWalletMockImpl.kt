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
     * Always returns null, so code using this mock must cope with absent authentication
     * parameters.
     */
    override suspend fun getAuthParams(process: String): AuthenticationParametersDTO? {
        return null
    }

    /**
     * This is the only override here that goes through loadMock, with this path string as its
     * argument.
     */
    override suspend fun verifyUserPP(verifyRequest: VerifyUserPPRequestDTO): BaseResponseModel {
        return loadMock<BaseResponseModel>("/api/recharge/verifyuserpp");
    }

    /**
     * Always null, like getAuthParams.
     */
    override suspend fun checkoutNoAuth(checkoutRequest: CheckOutNoAuthRequestDTO): CheckoutResponseDTO? {
        return null
    }
}
