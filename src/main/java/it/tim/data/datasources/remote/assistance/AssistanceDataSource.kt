/*
 * Fetches the assistance configuration from a URL given on each call, decoded into a DTO by the
 * converter factory of the configuration in use.
 */
package it.tim.data.datasources.remote.assistance

import it.tim.data.datasources.remote.dto.assistance.AssistanceConfigurationDTO
import retrofit2.http.GET
import retrofit2.http.Url

interface AssistanceDataSource {

    @GET
    suspend fun fetchAssistanceConfiguration(
        @Url url: String
    ): AssistanceConfigurationDTO
}
