/*
 * Declares two Retrofit POST calls that both take the line number as the msisdn path segment and
 * ask for JSON. The first fetches banners and the second reports a campaign outcome.
 */
package it.tim.data.datasources.remote.datasources.banner

import it.tim.data.datasources.remote.dto.BaseResponseModel
import it.tim.data.datasources.remote.dto.banner.BannerResponseDTO
import it.tim.data.datasources.remote.dto.banner.GetBannerRequestDTO
import it.tim.data.datasources.remote.dto.banner.NotifyICDBannerRequestDTO

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface BannerDataSource {

    @Headers("Accept: application/json")
    @POST("api/v3/banners/{msisdn}")
    suspend fun getBanners(
        @HeaderMap headers: Map<String, String?>,
        @Path("msisdn") lineNumber: String,
        @Body getBannerRequest: GetBannerRequestDTO
    ): BannerResponseDTO

    /**
     * Unlike getBanners, this call takes no header map, so only the fixed Accept header is added.
     */
    @Headers("Accept: application/json")
    @POST("api/campaign/esito/{msisdn}")
    suspend fun notifyCampaignOutcome(
        @Path("msisdn") lineNumber: String,
        @Body outcomeRequestBody: NotifyICDBannerRequestDTO
    ): BaseResponseModel
}
