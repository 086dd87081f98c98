/*
 * Implements the web callback data source with stored responses: each suspend call hands a fixed
 * path and the expected DTO class to loadMock and returns what it loads, so the result depends on
 * the path rather than on the request.
 */
package it.tim.mytim.features.myline.sections.webcallback.network.impl

import it.tim.data.datasources.remote.datasources.webcallback.WebCallbackDataSource
import it.tim.data.datasources.remote.dto.webcallback.AvailabilityWebCallbackResponseDTO
import it.tim.data.datasources.remote.dto.webcallback.WebCallBackRequestDTO
import it.tim.data.datasources.remote.dto.webcallback.WebCallBackResponseDTO
import it.tim.mytim.core.BaseMockImpl

class WebCallbackAPIMockImpl : BaseMockImpl(), WebCallbackDataSource {

    override suspend fun checkAssistantAvailability(contextId: String): AvailabilityWebCallbackResponseDTO {
        return loadMock("/api/util/checkAssistantAvailability", AvailabilityWebCallbackResponseDTO::class.java)
    }

    override suspend fun sendWebCallback(webCallbackRequest: WebCallBackRequestDTO): WebCallBackResponseDTO {
        // The request DTO is not part of the loadMock call, so every phone number and section gets
        // the same stored response.
        return loadMock("/api/web/callback", WebCallBackResponseDTO::class.java)
    }
}
