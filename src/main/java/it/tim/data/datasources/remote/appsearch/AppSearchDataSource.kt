/*
 * Fetches the app search configuration from a URL given on each call, decoded into a DTO by the
 * converter factory of the configuration in use.
 */
package it.tim.data.datasources.remote.appsearch

import it.tim.data.datasources.remote.dto.appsearch.AppSearchConfigurationDTO
import retrofit2.http.GET
import retrofit2.http.Url

interface AppSearchDataSource {

    @GET
    suspend fun fetchAppSearchConfiguration(
        @Url url: String
    ): AppSearchConfigurationDTO
}
