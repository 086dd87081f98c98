/*
 * Test implementation of ThirdPartAuthDataSource that serves a token response from mock data
 * instead of calling the network. It extends BaseMockImpl to get access to loadMock.
 */
package it.tim.data.datasources.remote.datasources.monitoring

import it.tim.data.datasources.remote.datasources.thirdpart.ThirdPartAuthDataSource
import it.tim.data.datasources.remote.dto.thirdpart.RequestGetThirdPartTokenDTO
import it.tim.data.datasources.remote.dto.thirdpart.ResponseThirdPartTokenDTO
import it.tim.mytim.core.BaseMockImpl

class ThirdPartAuthDataSourceMockImpl : BaseMockImpl(), ThirdPartAuthDataSource {
    override suspend fun getToken(
        deviceId: String?,
        audience: String?,
        canvasTokenDTO: RequestGetThirdPartTokenDTO
    ): ResponseThirdPartTokenDTO {
        // The deviceId, audience and request body are all ignored. Every call passes the same
        // fixed key and class to loadMock, so every call returns the same mock content.
        return loadMock("/auth/token/create", ResponseThirdPartTokenDTO::class.java)
    }
}
