/*
 * Declares one Retrofit GET that fetches a JWT for a line, sending the line number as the numTel
 * query parameter.
 */
package it.tim.data.datasources.remote.datasources.offers

import it.tim.data.datasources.remote.dto.offers.WebSafeAkamaiResponseDTO
import retrofit2.http.GET
import retrofit2.http.Query

interface AkamaiJWTDataSource {
    @GET("api/websafe/akamai/getjwt")
    suspend fun getJwt(@Query("numTel") lineNumber: String): WebSafeAkamaiResponseDTO
}
