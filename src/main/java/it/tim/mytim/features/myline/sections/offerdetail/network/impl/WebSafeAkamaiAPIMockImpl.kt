/*
 * Stands in for the Akamai JWT data source by returning what loadMock yields for one fixed path,
 * typed as the response DTO.
 */
package it.tim.mytim.features.myline.sections.offerdetail.network.impl

import it.tim.data.datasources.remote.datasources.offers.AkamaiJWTDataSource
import it.tim.data.datasources.remote.dto.offers.WebSafeAkamaiResponseDTO
import it.tim.mytim.core.BaseMockImpl

class WebSafeAkamaiAPIMockImpl:
    BaseMockImpl(),
    AkamaiJWTDataSource {


    /**
     * lineNumber is not used, so every line gets the same response.
     */
    override suspend fun getJwt(lineNumber: String): WebSafeAkamaiResponseDTO = loadMock("/api/websafe/akamai/getjwt", WebSafeAkamaiResponseDTO::class.java)

}
