package it.tim.data.datasources.remote.datasources.simblock

import it.tim.data.datasources.remote.dto.simblock.SimBlockContentDTO
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Interface defining the data source for SIM block configuration.
 *
 * This data source is responsible for fetching configuration details related to SIM block settings
 * from a specified URL
 */
interface SimBlockConfigDataSource {

    /**
     * Fetches the SIM block configuration from the given URL.
     *
     * @param url The URL from which the SIM block configuration will be retrieved.
     * @return The SIM block configuration as a [SimBlockContentDTO] object.
     */
    @GET
    suspend fun getSimBlockConfig(@Url url: String): SimBlockContentDTO
}
