/*
 * Mock strings source that ignores the url argument. Every call returns the same auto top-up
 * configuration, loaded through loadMock under a fixed key.
 */
package it.tim.mytim.features.topupsim.network

import it.tim.data.datasources.remote.datasources.shop.TopUpStringsDataSource
import it.tim.data.datasources.remote.dto.shop.AutoTopupStringsResponseDTO
import it.tim.mytim.core.BaseMockImpl

class TopUpStringsAPIMockImpl : BaseMockImpl(), TopUpStringsDataSource {
    override suspend fun getTopUpStrings(url: String): AutoTopupStringsResponseDTO {
        return loadMock("getTopupAutoConfiguration", AutoTopupStringsResponseDTO::class.java)
    }
}
