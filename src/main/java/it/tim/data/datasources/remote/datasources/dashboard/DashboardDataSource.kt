/*
 * Groups the Retrofit calls that feed the dashboard: campaign content, fixed and mobile offers, an
 * energy check, push consents, order tracking, bills, broker and third-party links, and
 * registering the app for notifications. Each call suspends until its response is converted into
 * the returned DTO. Where a line number is taken, it goes into the URL path.
 */
package it.tim.data.datasources.remote.datasources.dashboard

import it.tim.data.datasources.remote.dto.CheckEnergyResponseDTO
import it.tim.data.datasources.remote.dto.common.GetLinkResponseDTO
import it.tim.data.datasources.remote.dto.dashboard.DashboardBillResponseDTO
import it.tim.data.datasources.remote.dto.dashboard.DashboardDTO
import it.tim.data.datasources.remote.dto.dashboard.DashboardTrackingResponseDTO
import it.tim.data.datasources.remote.dto.dashboard.LandlineBundleDTO
import it.tim.data.datasources.remote.dto.myline.ConsentGetResponseDTO
import it.tim.data.datasources.remote.dto.myline.SendUserAppResponseDTO
import it.tim.domain.models.dashboard.FixedLineOffersResponseDTO
import it.tim.mytim.features.dashboard.network.models.request.UserAppRequestModel

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface DashboardDataSource {
    /**
     * The caller supplies headers and query parameters as maps, so this interface fixes neither
     * their names nor their count.
     */
    @GET("api/co/campaign/app/dashboard/{msisdn}")
    @Headers("Accept: application/json")
    suspend fun getDashboard(
        @Path("msisdn") lineNumber: String,
        @HeaderMap headers: Map<String, String?>,
        @QueryMap requestQueryParams: Map<String, String?>,
    ): DashboardDTO

    /**
     * Calls the same endpoint as getFixedLineOffers below but decodes the response into
     * LandlineBundleDTO.
     */
    @GET("api/consistenze/{lineNumber}/offerte/v4/fisso")
    @Headers("Accept: application/json")
    suspend fun getFixedLineBundle(@Path("lineNumber") lineNumber: String): LandlineBundleDTO

    /**
     * Takes no parameters, and its path carries no line number.
     */
    @GET("api/v1/checkEnergy")
    @Headers("Accept: application/json")
    suspend fun getEnergyCheck(): CheckEnergyResponseDTO

    @GET("api/{lineNumber}/consentsList/checkPush")
    @Headers("Accept: application/json")
    suspend fun getPushConsents(@Path("lineNumber") lineNumber: String): ConsentGetResponseDTO

    @GET("auth/getLinkBroker")
    @Headers("Accept: application/json")
    suspend fun getLinkBroker(
        @Query("clientName") clientName: String,
        @Query("channel") channel: String,
    ): GetLinkResponseDTO

    /**
     * Passes no line number and no query, so the endpoint path alone selects the orders.
     */
    @GET("api/ordini/orderLineListByRif")
    @Headers("Accept: application/json")
    suspend fun getTrackingOrders(): DashboardTrackingResponseDTO

    /**
     * Makes the same auth/getLink request as ThirdPartDatasource.getLink, with an explicit JSON
     * Accept header added here.
     */
    @GET("auth/getLink")
    @Headers("Accept: application/json")
    suspend fun getLink(@QueryMap params: Map<String, String>): GetLinkResponseDTO

    @Headers("Accept: application/json")
    @POST("api/login/notifications/lines")
    suspend fun sendUserApp(@Body requestModel: UserAppRequestModel): SendUserAppResponseDTO

    /**
     * Uses the same path as getFixedLineBundle. Only the response type differs, so the JSON is
     * mapped to FixedLineOffersResponseDTO.
     */
    @GET("api/consistenze/{lineNumber}/offerte/v4/fisso")
    @Headers("Accept: application/json")
    suspend fun getFixedLineOffers(
        @Path("lineNumber") lineNumber: String,
    ): FixedLineOffersResponseDTO

    /**
     * This is the only call in this interface without the fixed Accept header.
     */
    @GET("api/invoice/v1/{lineNumber}")
    suspend fun getBill(
        @Path("lineNumber") lineNumber: String,
    ): DashboardBillResponseDTO
}
