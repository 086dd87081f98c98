/*
 * Loads shop content (top offers, the campaign showcase, cross-selling and abroad offers, financed
 * products, operator and country lists) from ShopDataSource and turns each response into a domain
 * UI model. Every request runs the data-source call inside runBlocking within Single.fromCallable,
 * subscribes on the io scheduler, delivers on the main scheduler, and then converts the result
 * with an extension mapper. A null response is turned into a NetworkException so that it goes down
 * the error path. Most methods replace any failure with a placeholder model built from
 * stringsManager texts, except a NetworkException whose response code is "Expired_Session", which
 * is re-emitted so the caller can handle the session. getOloOperators and getCountriesList have no
 * fallback and pass every error on.
 */
package it.tim.data.repositories.shop

import android.os.Build
import com.google.gson.Gson
import io.reactivex.Single
import it.ixdevex.centodiciannove.R
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.shop.ShopDataSource
import it.tim.data.extensions.findTabByServiceType
import it.tim.data.extensions.toSearchShopUiModels
import it.tim.data.extensions.toShopPadUiModel
import it.tim.data.extensions.toShopShowcaseDataUiModel
import it.tim.data.extensions.toShopTabDataUiModel
import it.tim.data.extensions.toTopOffersUiModel
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.dashboard.DashboardShopRequestData
import it.tim.domain.models.shop.EmptyShopTabUiModel
import it.tim.domain.models.shop.PlaceHolderTopOffersUiModel
import it.tim.domain.models.shop.SearchShopUiModel
import it.tim.domain.models.shop.ServiceType
import it.tim.domain.models.shop.ShopPadUiModel
import it.tim.domain.models.shop.ShopPlaceHolderUiModel
import it.tim.domain.models.shop.ShopShowcaseDataUiModel
import it.tim.domain.models.shop.ShopShowcaseUiModel
import it.tim.domain.models.shop.ShopTabDataUiModel
import it.tim.domain.models.shop.ShopTabPlaceHolderUiModel
import it.tim.domain.models.shop.ShopTabUiModel
import it.tim.domain.models.shop.SourceSection
import it.tim.domain.models.shop.TopOffersUiModel
import it.tim.domain.repositories.shop.ShopRepository
import it.tim.mytim.common.adobe.AdobeHeadersManager
import it.tim.mytim.helpers.ShopRequestParameterBuilder
import it.tim.mytim.utils.StringsManager
import kotlinx.coroutines.runBlocking
import java.util.Locale

/**
 * Holds no mutable state: each call builds a new, cold Single, so nothing is requested until a
 * subscriber arrives, and each subscription fires a fresh request.
 */
class ShopRepositoryImpl(
    private val gson: Gson,
    private val stringsManager: StringsManager,
    private val shopDataSource: ShopDataSource,
    private val schedulerProvider: SchedulerProvider
) : ShopRepository {

    /**
     * Fetches the home-page top three offers with the "HP_TOP3" calling point, so the same builder
     * gives parameters that differ from the showcase calls.
     */
    override fun getTopOffers(
        lineNumber: String,
        isMobile: Boolean,
        sourceSection: SourceSection,
        additionalRequestData: DashboardShopRequestData?,
        isLFTEnabled: Boolean
    ): Single<TopOffersUiModel> {
        return Single
            .fromCallable {
                // runBlocking blocks the io thread until the call completes; the elvis operator
                // applies to its result, so only a null response is converted into an error here.
                runBlocking {
                    shopDataSource.getTop3Offers(
                        AdobeHeadersManager.headers,
                        lineNumber,
                        ShopRequestParameterBuilder.buildParameters(isMobile,
                            callingPoint = "HP_TOP3",
                            sourceSection = sourceSection,
                            additionalRequestData = additionalRequestData)
                    )
                } ?: throw NetworkException(ErrorResponse.networkError())
            }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map {
                // Runs on the main scheduler because observeOn comes before map; isLFTEnabled is
                // only forwarded to the mapper and is not used in the request.
                it.toTopOffersUiModel(gson, stringsManager, isLFTEnabled)
            }
            .onErrorResumeNext {
                // A failed cast gives null, so errors that are not NetworkException (for example a
                // failure inside the mapper) also fall through to the placeholder branch.
                val error = it as? NetworkException
                val errorCode = error?.response?.code
                if (errorCode == "Expired_Session") {
                    Single.error(it)
                } else {
                    // Missing strings or a null stringMap become empty strings, so the placeholder
                    // is always built even before the texts are loaded.
                    Single.just(
                        PlaceHolderTopOffersUiModel(
                            R.drawable.ic_bundle_error,
                            stringsManager.stringMap?.get("Bundle_Error_Message")
                                .orEmpty(),
                            stringsManager.stringMap?.get("Bundle_Error_Reload")
                                .orEmpty(),
                            stringsManager.stringMap?.get("Shop_Top_Offers_Error_Cta_Label")
                                .orEmpty()
                        )
                    )
                }
            }
    }

    /**
     * Loads the campaign showcase and then the line pad, and merges both into one model; the pad
     * request starts only after the campaign response has arrived.
     */
    override fun getOffersData(
        isMobile: Boolean,
        lineNumber: String
    ): Single<ShopShowcaseDataUiModel?> {
        // Line-type value passed to getCampaignOffers, for example isMobile = false gives "fisso".
        val type = if (isMobile) "mobile" else "fisso"
        return Single
            .fromCallable {
                runBlocking {
                    shopDataSource.getCampaignOffers(
                        AdobeHeadersManager.headers,
                        type,
                        lineNumber,
                        ShopRequestParameterBuilder.buildParameters(isMobile,
                            callingPoint = "Offerte_x_te")
                    )
                } ?: throw NetworkException(ErrorResponse.networkError())
            }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .flatMap { response ->
                val padSingle = if (isMobile) getMobileLinePad(lineNumber) else getLandLinePad(lineNumber)
                // The pad Singles already swallow their own failures into an empty ShopPadUiModel,
                // so a pad error does not lose the showcase; only an expired session from the pad
                // reaches the handler below.
                padSingle.map {
                    Pair(response, it)
                }
            }
            .map {
                // first is the campaign response and second is the pad; 3 and 6 are passed exactly
                // as in the tab conversions of getAbroadOffersData, getCrossSellingData and
                // getProductsData.
                it.first.toShopShowcaseDataUiModel(
                    gson,
                    stringsManager,
                    3,
                    6,
                    isMobile,
                    it.second
                )
            }
            .onErrorResumeNext {
                val error = it as? NetworkException
                val errorCode = error?.response?.code
                if (errorCode == "Expired_Session") {
                    Single.error(it)
                } else {
                    // The mobile fallback keeps a two-tab layout: an error placeholder tab of type
                    // GENERIC and an empty PRODUCTS tab with no anchors or data. The landline
                    // fallback is a single ShopPlaceHolderUiModel with no tabs.
                    Single.just(if (isMobile)
                        ShopShowcaseUiModel(listOf(
                            ShopTabPlaceHolderUiModel(
                            stringsManager.stringMap?.get("Shop_Mobile_Error_Tab_Title").orEmpty(),
                            true,
                            ServiceType.GENERIC,
                            R.drawable.ic_bundle_error,
                            stringsManager.stringMap?.get("Bundle_Error_Message")
                                .orEmpty(),
                            stringsManager.stringMap?.get("Bundle_Error_Reload")
                                .orEmpty()
                            ),
                            ShopTabUiModel(stringsManager.stringMap?.get("Shop_tab_product_title")
                                .orEmpty(),
                                true,
                                ServiceType.PRODUCTS,
                                anchorsList = emptyList(),
                                data = emptyList())
                        ))
                    else
                    ShopPlaceHolderUiModel(
                        R.drawable.ic_bundle_error,
                        stringsManager.stringMap?.get("Bundle_Error_Message")
                            .orEmpty(),
                        stringsManager.stringMap?.get("Bundle_Error_Reload")
                            .orEmpty(),
                    ))
                }
            }
    }

    /**
     * Unlike the offer loaders, this has no onErrorResumeNext, so a null response or a network
     * failure reaches the subscriber as an error.
     */
    override fun getOloOperators(): Single<List<SearchShopUiModel>> {
        return Single
            .fromCallable {
                runBlocking {
                    shopDataSource.getOloOperators()
                } ?: throw NetworkException(ErrorResponse.networkError())
            }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map {
                it.toSearchShopUiModels()
            }
    }

    /**
     * Sends the request parameters from the local buildRequestParams instead of
     * ShopRequestParameterBuilder, and passes no Adobe headers; the country code is sent trimmed
     * as "nomeNazione".
     */
    override fun getAbroadOffersData(
        lineNumber: String,
        isMobile: Boolean,
        countryCode: String
    ): Single<ShopTabDataUiModel?> {
        return Single
            .fromCallable {
                runBlocking {
                    shopDataSource.getCrossSellingOffers(
                        lineNumber,
                        buildRequestParams(
                            isMobile,
                            countryCode,
                            callingPoint = "Offerte_x_te"
                        )
                    )
                } ?: throw NetworkException(ErrorResponse.networkError())
            }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map {
                // The result is tagged ABROAD_OFFERS, and the error placeholder below carries the
                // same type, so the caller can match either one to the same tab.
                it.toShopTabDataUiModel(
                    gson,
                    stringsManager,
                    3,
                    6,
                    ServiceType.ABROAD_OFFERS
                )
            }
            .onErrorResumeNext {
                val error = it as? NetworkException
                val errorCode = error?.response?.code
                if (errorCode == "Expired_Session") {
                    Single.error(it)
                } else {
                    Single.just(
                        ShopTabPlaceHolderUiModel(
                            type = ServiceType.ABROAD_OFFERS,
                            icon = R.drawable.ic_bundle_error,
                            message = stringsManager.stringMap?.get("Bundle_Error_Message")
                                .orEmpty(),
                            buttonLabel = stringsManager.stringMap?.get("Bundle_Error_Reload")
                                .orEmpty()
                        )
                    )
                }
            }
    }

    /**
     * Uses the same getCrossSellingOffers endpoint as getAbroadOffersData; the two differ only in
     * that this one sends the operator code through the shared builder and tags the result
     * CROSS_SELLING.
     */
    override fun getCrossSellingData(
        lineNumber: String,
        isMobile: Boolean,
        oloCode: String
    ): Single<ShopTabDataUiModel?> {
        return Single
            .fromCallable {
                runBlocking {
                    shopDataSource.getCrossSellingOffers(
                        lineNumber,
                        ShopRequestParameterBuilder.buildParameters(
                            isMobile,
                            oloCode = oloCode,
                            callingPoint = "Offerte_x_te"
                        )
                    )
                } ?: throw NetworkException(ErrorResponse.networkError())
            }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map {
                it.toShopTabDataUiModel(
                    gson,
                    stringsManager,
                    3,
                    6,
                    ServiceType.CROSS_SELLING
                )
            }
            .onErrorResumeNext {
                val error = it as? NetworkException
                val errorCode = error?.response?.code
                if (errorCode == "Expired_Session") {
                    Single.error(it)
                } else {
                    Single.just(
                        ShopTabPlaceHolderUiModel(
                            type = ServiceType.CROSS_SELLING,
                            icon = R.drawable.ic_bundle_error,
                            message = stringsManager.stringMap?.get("Bundle_Error_Message")
                                .orEmpty(),
                            buttonLabel = stringsManager.stringMap?.get("Bundle_Error_Reload")
                                .orEmpty()
                        )
                    )
                }
            }
    }

    /**
     * Always builds mobile parameters, whatever the line type, because the builder is called with
     * isMobile = true.
     */
    override fun getProductsData(lineNumber: String): Single<ShopTabDataUiModel?> {
        return Single
            .fromCallable {
                runBlocking {
                    shopDataSource.getFinancedProducts(
                        lineNumber,
                        ShopRequestParameterBuilder.buildParameters(isMobile = true)
                    )
                } ?: throw NetworkException(ErrorResponse.networkError())
            }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map {
                // Separates no data from a failure: if the response has no matching tab, the
                // result is an EmptyShopTabUiModel with the funded-product empty texts, while an
                // exception gives the error placeholder below.
                it.findTabByServiceType(
                    gson,
                    stringsManager,
                    3,
                    6,
                    isMobile = true
                ) ?: EmptyShopTabUiModel(
                    type = ServiceType.PRODUCTS,
                    emptyTitle = stringsManager.stringMap?.get("Shop_Empty_Tab_Funded_Product_Title")
                        .orEmpty(),
                    emptyMessage = stringsManager.stringMap?.get("Shop_Empty_Tab_Funded_Product_Message")
                        .orEmpty()
                )
            }
            .onErrorResumeNext {
                val error = it as? NetworkException
                val errorCode = error?.response?.code
                if (errorCode == "Expired_Session") {
                    Single.error(it)
                } else {
                    Single.just(
                        ShopTabPlaceHolderUiModel(
                            type = ServiceType.PRODUCTS,
                            icon = R.drawable.ic_bundle_error,
                            message = stringsManager.stringMap?.get("Bundle_Error_Message")
                                .orEmpty(),
                            buttonLabel = stringsManager.stringMap?.get("Bundle_Error_Reload")
                                .orEmpty()
                        )
                    )
                }
            }
    }

    /**
     * Like getOloOperators, this has no fallback, and its response goes through the same
     * toSearchShopUiModels mapper.
     */
    override fun getCountriesList(): Single<List<SearchShopUiModel>> {
        return Single
            .fromCallable {
                runBlocking {
                    shopDataSource.getRoamingCountries()
                } ?: throw NetworkException(ErrorResponse.networkError())
            }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map {
                it.toSearchShopUiModels()
            }
    }

    /**
     * Builds the parameter map for getAbroadOffersData. Eight keys are always present; the
     * optional keys are added only when their value is not null or blank. For example, isMobile =
     * false, countryCode = " FR " and callingPoint = "Offerte_x_te" give
     * tipologiaReteDiAccesso=Fisso, nomeNazione=FR and puntoDiChiamata=Offerte_x_te, with no l2ft.
     */
    private fun buildRequestParams(
        isMobile: Boolean,
        countryCode: String? = null,
        promotionId: String? = null,
        callingPoint: String? = null
    ): Map<String, String> {
        // The manufacturer is upper-cased with the Italian locale so the value does not depend on
        // the device's default locale; the model is sent as reported.
        val queryParams: MutableMap<String, String> = mutableMapOf(
            "nazioneDiAccesso" to "IT",
            "sottoCanale" to "APP",
            "tipologiaDiAccesso" to "APP_SMARTPHONE",
            "tipologiaReteDiAccesso" to if (isMobile) "Mobile" else "Fisso",
            "marcaDevice" to Build.MANUFACTURER.uppercase(Locale.ITALY),
            "modelloDevice" to Build.MODEL,
            "sodevice" to "Android",
            "deviceLTE" to "true",
        )
        if (!callingPoint.isNullOrBlank()) queryParams["puntoDiChiamata"] = callingPoint
        if (!countryCode.isNullOrBlank()) queryParams["nomeNazione"] = countryCode.trim()
        if (!promotionId.isNullOrBlank()) queryParams["l2ft"] = promotionId
        // toMap returns a read-only copy, so callers cannot change the builder's map.
        return queryParams.toMap()
    }

    /**
     * Loads the landline pad. Any failure other than an expired session gives a default
     * ShopPadUiModel, which lets getOffersData carry on without pad content.
     */
    private fun getLandLinePad(lineNumber: String): Single<ShopPadUiModel> {
        return Single
            .fromCallable {
                runBlocking {
                    shopDataSource.getLandLinePad(lineNumber)
                } ?: throw NetworkException(ErrorResponse.networkError())
            }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map {
                it.toShopPadUiModel()
            }
            .onErrorResumeNext {
                val error = it as? NetworkException
                val errorCode = error?.response?.code
                if (errorCode == "Expired_Session") {
                    Single.error(it)
                } else {
                    Single.just(ShopPadUiModel())
                }
            }
    }

    /**
     * Mobile counterpart of getLandLinePad: it reads the pad from getBannerConsistency and has the
     * same empty-model fallback and the same expired-session pass-through.
     */
    private fun getMobileLinePad(lineNumber: String): Single<ShopPadUiModel> {
        return Single
            .fromCallable {
                runBlocking {
                    shopDataSource.getBannerConsistency(lineNumber)
                } ?: throw NetworkException(ErrorResponse.networkError())
            }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map {
                // Both pad responses are converted by toShopPadUiModel, so getOffersData receives
                // the same model type from either line type.
                it.toShopPadUiModel()
            }
            .onErrorResumeNext {
                val error = it as? NetworkException
                val errorCode = error?.response?.code
                if (errorCode == "Expired_Session") {
                    Single.error(it)
                } else {
                    Single.just(ShopPadUiModel())
                }
            }
    }

    companion object
}
