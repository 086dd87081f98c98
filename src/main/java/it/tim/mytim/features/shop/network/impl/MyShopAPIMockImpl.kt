/*
 * Serves shop data without a network. Each ShopDataSource method passes a fixed mock path and the
 * expected DTO class to loadMock, which is inherited from BaseMockImpl, and returns its result.
 * Line numbers, headers, query parameters and request models are accepted to satisfy the
 * interface, but they never change the path. Only getCampaignOffers branches, and it does so on
 * lineType.
 */
package it.tim.mytim.features.shop.network.impl

import it.tim.data.datasources.remote.datasources.shop.ShopDataSource
import it.tim.data.datasources.remote.dto.shop.CountriesResponseDTO
import it.tim.data.datasources.remote.dto.shop.OloOperatorsResponseDTO
import it.tim.data.datasources.remote.dto.shop.ShopPadLandLineResponseDTO
import it.tim.data.datasources.remote.dto.shop.ShopPadMobileLineResponseDTO
import it.tim.data.datasources.remote.dto.shop.ShopResponseDTO
import it.tim.data.datasources.remote.dto.shop.TopOffersResponseDTO
import it.tim.mytim.core.BaseMockImpl
import it.tim.mytim.network.models.request.BaseRequestModel

class MyShopAPIMockImpl : BaseMockImpl(), ShopDataSource {

    override suspend fun getOloOperators(): OloOperatorsResponseDTO =
        loadMock("/api/profile/olo", OloOperatorsResponseDTO::class.java)

    /**
     * The path is fixed, so every lineNumber and requestModel yields the same landline mock.
     */
    override suspend fun getLandLinePad(lineNumber: String, requestModel: BaseRequestModel): ShopPadLandLineResponseDTO =
        loadMock(
            "/api/co/carts/v2/check/product/0600000001/vetrina",
            ShopPadLandLineResponseDTO::class.java
        )

    override suspend fun getRoamingCountries(): CountriesResponseDTO =
        loadMock("/api/v1/roamingOffers/countries", CountriesResponseDTO::class.java)

    override suspend fun getCampaignOffers(
        headers: Map<String, String>,
        lineType: String,
        lineNumber: String,
        requestQueryParams: Map<String, String>
    ): ShopResponseDTO {
        // This is an exact, case-sensitive match: "mobile" picks the mobile offers mock, while any
        // other lineType, such as "fisso", "Mobile" or an empty string, falls to the else branch.
        return if (lineType == "mobile") {
            loadMock("/api/co/campaign/mobile/offers/redesign/340000000", ShopResponseDTO::class.java)
        } else {
            loadMock("/api/co/campaign/fisso/offers/redesign/06123456", ShopResponseDTO::class.java)
        }
    }

    /**
     * Financed products, cross-selling and campaign offers all decode into ShopResponseDTO, so
     * callers can handle the three alike.
     */
    override suspend fun getFinancedProducts(
        lineNumber: String,
        requestQueryParams: Map<String, String>
    ): ShopResponseDTO =
        loadMock("/api/co/campaign/mobile/prodottiFinanziati/redesign/340000000", ShopResponseDTO::class.java)

    override suspend fun getBannerConsistency(lineNumber: String): ShopPadMobileLineResponseDTO =
        loadMock("/api/linea/mme/bannerconsistenza/0600000001", ShopPadMobileLineResponseDTO::class.java)

    override suspend fun getCrossSellingOffers(
        lineNumber: String,
        requestQueryParams: Map<String, String>
    ): ShopResponseDTO =
        loadMock("/api/co/campaign/crossSelling/0600000002", ShopResponseDTO::class.java)

    /**
     * Unlike the other offer methods, this one decodes into TopOffersResponseDTO; headers and
     * parameters are ignored here as well.
     */
    override suspend fun getTop3Offers(
        headers: Map<String, String>,
        lineNumber: String,
        requestQueryParams: Map<String, String>
    ): TopOffersResponseDTO =
        loadMock("/api/v3/co/campaign/offers/top3/340000000", TopOffersResponseDTO::class.java)
}
