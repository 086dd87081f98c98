package it.tim.data.datasources.remote.datasources.shop

import it.tim.data.datasources.remote.dto.shop.CountriesResponseDTO
import it.tim.data.datasources.remote.dto.shop.OloOperatorsResponseDTO
import it.tim.data.datasources.remote.dto.shop.ShopPadLandLineResponseDTO
import it.tim.data.datasources.remote.dto.shop.ShopPadMobileLineResponseDTO
import it.tim.data.datasources.remote.dto.shop.ShopResponseDTO
import it.tim.data.datasources.remote.dto.shop.TopOffersResponseDTO
import it.tim.mytim.network.models.request.BaseRequestModel
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 *
 * The [ShopDataSource] interface manages network requests related to shopping and product offers,
 * including OLO operators, banner consistency, campaign offers, financed products, roaming countries,
 * and cross-selling offers. This interface is also responsible for retrieving top offers and the land line pad.
 */
interface ShopDataSource {

    /**
     * This method fetches the list of OLO operators.
     *
     * **API endpoint**: GET api/profile/olo
     *
     * @return[OloOperatorsResponseDTO]
     */
    @Headers("Accept: application/json")
    @GET("api/profile/olo")
    suspend fun getOloOperators(): OloOperatorsResponseDTO

    /**
     * This method checks the showcase product for a specific land line number.
     *
     * **API endpoint**: POST api/co/carts/v2/check/product/{lineNumber}/VETRINA
     *
     * @param lineNumber The line number used for the check.
     * @param requestModel The request body, empty by default.
     * @return[ShopPadLandLineResponseDTO]
     */
    @POST("api/co/carts/v2/check/product/{lineNumber}/VETRINA")
    suspend fun getLandLinePad(
        @Path("lineNumber") lineNumber: String,
        @Body requestModel: BaseRequestModel = BaseRequestModel()
    ): ShopPadLandLineResponseDTO

    /**
     * This method fetches a list of countries for roaming offers.
     *
     * **API endpoint**: GET api/v1/roamingOffers/countries
     *
     * @return[CountriesResponseDTO]
     */
    @GET("api/v1/roamingOffers/countries")
    @Headers("Accept: application/json")
    suspend fun getRoamingCountries(): CountriesResponseDTO

    /**
     * This method fetches campaign offers for a specific line type and line number.
     *
     * **API endpoint**: GET api/v3/co/campaign/{lineType}/offers/{lineNumber}
     *
     * @param headers Map of headers added to the request.
     * @param lineType The type of the line.
     * @param lineNumber The line number used for campaign offers lookup.
     * @param requestQueryParams Map of query parameters.
     * @return[ShopResponseDTO]
     */
    @GET("api/v3/co/campaign/{lineType}/offers/{lineNumber}")
    @Headers("Accept: application/json")
    suspend fun getCampaignOffers(
        @HeaderMap headers: Map<String, String>,
        @Path("lineType") lineType: String,
        @Path("lineNumber") lineNumber: String,
        @QueryMap requestQueryParams: Map<String, String>
    ): ShopResponseDTO

    /**
     * This method fetches products financed by a specific line number.
     *
     * **API endpoint**: GET api/v2/co/campaign/mobile/prodottiFinanziati/{lineNumber}
     *
     * @param lineNumber The line number used for financed products lookup.
     * @param requestQueryParams Map of query parameters.
     * @return[ShopResponseDTO]
     */
    @GET("api/v2/co/campaign/mobile/prodottiFinanziati/{lineNumber}")
    @Headers("Accept: application/json")
    suspend fun getFinancedProducts(
        @Path("lineNumber") lineNumber: String,
        @QueryMap requestQueryParams: Map<String, String>
    ): ShopResponseDTO

    /**
     * This method fetches the banner consistency for a specific line number (MSISDN).
     *
     * **API endpoint**: GET api/linea/mme/bannerconsistenza/{lineNumber}
     *
     * @param lineNumber The line number (MSISDN) used for banner consistency lookup.
     * @return[ShopPadMobileLineResponseDTO]
     */
    @GET("api/linea/mme/bannerconsistenza/{lineNumber}")
    suspend fun getBannerConsistency(
        @Path("lineNumber") lineNumber: String,
    ): ShopPadMobileLineResponseDTO

    /**
     * This method fetches cross-selling offers for a specific line number.
     *
     * **API endpoint**: GET api/v3/co/campaign/crossSelling/{lineNumber}
     *
     * @param lineNumber The line number used for cross-selling offers lookup.
     * @param requestQueryParams Map of query parameters.
     * @return[ShopResponseDTO]
     */
    @GET("api/v3/co/campaign/crossSelling/{lineNumber}")
    @Headers("Accept: application/json")
    suspend fun getCrossSellingOffers(
        @Path("lineNumber") lineNumber: String,
        @QueryMap requestQueryParams: Map<String, String>
    ): ShopResponseDTO

    /**
     * This method fetches the top 3 offers for a specific line number.
     *
     * **API endpoint**: GET api/v3/co/campaign/offers/top3/{lineNumber}
     *
     * @param headers Map of headers added to the request.
     * @param lineNumber The line number used for top offers lookup.
     * @param requestQueryParams Map of query parameters.
     * @return[TopOffersResponseDTO]
     */
    @GET("api/v3/co/campaign/offers/top3/{lineNumber}")
    suspend fun getTop3Offers(
        @HeaderMap headers: Map<String, String>,
        @Path("lineNumber") lineNumber: String,
        @QueryMap requestQueryParams: Map<String, String>
    ): TopOffersResponseDTO

}
