/*
 * Implements the eSIM data source by answering generateQrCode with a response that loadMock reads
 * under the "/api/generateQrCode" key; the request argument is ignored, so every call gets the
 * same response.
 */
package it.tim.mytim.features.esim

import it.tim.data.datasources.remote.datasources.ESimDataSource
import it.tim.data.datasources.remote.dto.ESimRequestDTO
import it.tim.data.datasources.remote.dto.GenerateQrCodeResponseDTO
import it.tim.mytim.core.BaseMockImpl

class EsimMockImpl : BaseMockImpl(), ESimDataSource {
    override suspend fun generateQrCode(requestModel: ESimRequestDTO): GenerateQrCodeResponseDTO {
        return loadMock("/api/generateQrCode", GenerateQrCodeResponseDTO::class.java)
    }
}
