/*
 * Declares the dashboard's data calls, from credit, payment, bundle and consent lookups keyed by a
 * line number to link, quick action, modem and full dashboard loads. Many calls return a Single,
 * which emits one value or an error. getDashboardNoLines and getQuickActionsIfAvailable return a
 * Maybe, so they can complete with no value. postUserApp returns a Completable with no result.
 * Some calls yield data-layer DTOs and others UI models, so callers handle both kinds.
 */
package it.tim.domain.repositories.dashboard

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import it.tim.data.datasources.remote.dto.CheckEnergyResponseDTO
import it.tim.data.datasources.remote.dto.common.GetLinkResponseDTO
import it.tim.data.datasources.remote.dto.dashboard.CreditResponseDTO
import it.tim.data.datasources.remote.dto.dashboard.MobileBundleDTO
import it.tim.data.datasources.remote.dto.myline.ConsentGetResponseDTO
import it.tim.domain.models.dashboard.DashboardShopRequestData
import it.tim.domain.models.dashboard.DashboardUiModel
import it.tim.domain.models.dashboard.FixedLineOffersResponseDTO
import it.tim.domain.models.dashboard.LineBundleInformationUiModel
import it.tim.domain.models.dashboard.ModemInformationUiModel
import it.tim.domain.models.dashboard.PaymentInformationUiModel
import it.tim.domain.models.dashboard.QuickActionsUiModel
import it.tim.domain.models.dashboardnolines.DashboardNoLinesUiModel
import it.tim.domain.models.shop.SourceSection
import it.tim.mytim.features.dashboard.network.models.request.UserAppRequestModel

interface DashboardRepository {

    fun getEnergyCheck(): Single<CheckEnergyResponseDTO>

    fun getPaymentInformation(lineNumber: String): Single<PaymentInformationUiModel>
    fun getCredit(lineNumber: String): Single<CreditResponseDTO>

    /**
     * Callers that omit forceNetworkCall pass false; what true changes lies in the implementation.
     */
    fun getMobileLineBundleData(
        lineNumber: String,
        forceNetworkCall: Boolean = false
    ): Single<LineBundleInformationUiModel>

    fun getLink(): Single<GetLinkResponseDTO>

    /**
     * A Maybe can complete empty instead of emitting a model, so subscribers must handle the
     * no-value case as well as success and error.
     */
    fun getDashboardNoLines(): Maybe<DashboardNoLinesUiModel>

    fun getMobileBundle(lineNumber: String): Single<MobileBundleDTO>

    /**
     * Nine parameters, including four adjacent Booleans; named arguments keep the three load
     * flags from being swapped unnoticed.
     */
    fun getDashboard(
        shownStories: List<String>,
        lineNumber: String,
        isMobile: Boolean,
        sourceSection: SourceSection,
        dashboardExtraRequest: DashboardShopRequestData,
        forcedImage: Boolean,
        loadStories: Boolean,
        loadAdditionalStories: Boolean,
        loadOffers: Boolean
    ): Single<DashboardUiModel>

    /**
     * Yields only completion or error, with nothing to read back.
     */
    fun postUserApp(userAppRequestModel: UserAppRequestModel): Completable

    /**
     * Map keys are unique, so each query parameter name can carry only one value.
     */
    fun getLinkWithParams(queryParams: Map<String,String>): Single<GetLinkResponseDTO>

    fun getQuickActions(
        mobileLine: Boolean,
        nativeUser: Boolean
    ): Single<QuickActionsUiModel>

    fun getFixedLineOffers(lineNumber: String): Single<FixedLineOffersResponseDTO>

    /**
     * Callers that omit isFwa pass false.
     */
    fun getCreditData(lineNumber: String, isFwa: Boolean = false): Single<PaymentInformationUiModel>

    fun getModemInformation(): Single<ModemInformationUiModel>

    /**
     * Takes the same parameters as getQuickActions but returns a Maybe, which may complete with no
     * model instead of emitting one.
     */
    fun getQuickActionsIfAvailable(
        mobileLine: Boolean,
        nativeUser: Boolean
    ): Maybe<QuickActionsUiModel>

    /**
     * isSuspended and isFwaRechargeable are adjacent Booleans, so named arguments keep them from
     * being swapped.
     */
    fun getLineBundleByStatus(
        lineNumber: String,
        isSuspended: Boolean,
        isFwaRechargeable: Boolean
    ): Single<LineBundleInformationUiModel>
    fun getConsent(lineNumber: String): Single<ConsentGetResponseDTO>
}
