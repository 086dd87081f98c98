/*
 * Mock AdFormDataSource that ignores the request and returns the response loaded through
 * BaseMockImpl.loadMock.
 */
package it.tim.mytim.shared.utils.adform.network.impl

import it.tim.data.datasources.remote.datasources.ad.AdFormDataSource
import it.tim.data.datasources.remote.dto.ad.InfoAdformRequestDTO
import it.tim.data.datasources.remote.dto.ad.InfoAdformResponseDTO
import it.tim.mytim.core.BaseMockImpl

class AdFormAPIMockImpl : BaseMockImpl(), AdFormDataSource {
    override suspend fun fetchAdformParameters(requestModel: InfoAdformRequestDTO): InfoAdformResponseDTO {
        // The mock path selects the stored payload, which is parsed as InfoAdformResponseDTO.
        return loadMock("/api/getAdformParameters", InfoAdformResponseDTO::class.java)
    }
}
