/*
 * Mock fraud-check source that ignores both process and billingAccountId. Every call returns the
 * same bundled response, loaded through BaseMockImpl.loadMock.
 */
package it.tim.mytim.features.topupsim.network

import it.tim.data.datasources.remote.datasources.user.mdp.FraudCheckDataSource
import it.tim.data.datasources.remote.dto.user.mdp.FraudCheckResponseDTO
import it.tim.mytim.core.BaseMockImpl

class FraudCheckMockImpl : BaseMockImpl(), FraudCheckDataSource {
    override suspend fun checkFraud(process: String, billingAccountId: String): FraudCheckResponseDTO {
        return loadMock("/api/fraudCheck/INVOICE/CC_5446464564", FraudCheckResponseDTO::class.java)
    }
}
