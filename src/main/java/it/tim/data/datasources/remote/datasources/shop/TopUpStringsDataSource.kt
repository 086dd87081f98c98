package it.tim.data.datasources.remote.datasources.shop

import it.tim.data.datasources.remote.dto.shop.AutoTopupStringsResponseDTO
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * This interface handles the network requests related to fetching top-up strings
 * used by the application's automatic top-up functionality.
 */
interface TopUpStringsDataSource {

    /**
     * Fetches the top-up strings from a dynamic URL provided as an argument.
     *
     * @param url The dynamic URL for retrieving the auto top-up strings.
     * @return A response containing the top-up strings.
     * [AutoTopupStringsResponseDTO]
     */
    @GET
    suspend fun getTopUpStrings(@Url url: String): AutoTopupStringsResponseDTO

}
