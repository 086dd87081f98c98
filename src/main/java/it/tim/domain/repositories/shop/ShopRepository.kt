package it.tim.domain.repositories.shop

import io.reactivex.Single
import it.tim.domain.models.dashboard.DashboardShopRequestData
import it.tim.domain.models.shop.SearchShopUiModel
import it.tim.domain.models.shop.ShopShowcaseDataUiModel
import it.tim.domain.models.shop.ShopTabDataUiModel
import it.tim.domain.models.shop.SourceSection
import it.tim.domain.models.shop.TopOffersUiModel

/**
 * Shop catalogue, offers and searches.
 */
interface ShopRepository {
    fun getTopOffers(
        lineNumber: String,
        isMobile: Boolean,
        sourceSection: SourceSection,
        additionalRequestData: DashboardShopRequestData?,
        isLFTEnabled: Boolean
    ): Single<TopOffersUiModel>

    fun getOffersData(
        isMobile: Boolean,
        lineNumber: String
    ): Single<ShopShowcaseDataUiModel?>

    fun getOloOperators(): Single<List<SearchShopUiModel>>

    fun getAbroadOffersData(
        lineNumber: String,
        isMobile: Boolean,
        countryCode: String
    ): Single<ShopTabDataUiModel?>

    fun getCrossSellingData(
        lineNumber: String,
        isMobile: Boolean,
        oloCode: String
    ): Single<ShopTabDataUiModel?>

    fun getProductsData(lineNumber: String): Single<ShopTabDataUiModel?>

    fun getCountriesList(): Single<List<SearchShopUiModel>>
}
