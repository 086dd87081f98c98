/*
 * Exposes the dashboard's data fetches (mobile bundle, credit, fixed-line offers, bills, links)
 * and app-user registration as RxJava Single or Completable calls that delegate straight to
 * repositories resolved through Koin. The dashboard repository is looked up lazily with a Source
 * argument chosen from isFromWidget, while the bills repository takes no arguments. Nothing here
 * subscribes, so no work happens until a caller subscribes to the returned stream.
 */
package it.tim.mytim.features.dashboard

import io.reactivex.Completable
import io.reactivex.Single

import it.tim.data.datasources.remote.Source
import it.tim.data.datasources.remote.dto.common.GetLinkResponseDTO
import it.tim.data.datasources.remote.dto.dashboard.CreditResponseDTO
import it.tim.data.datasources.remote.dto.dashboard.MobileBundleDTO
import it.tim.domain.models.dashboard.FixedLineOffersResponseDTO
import it.tim.domain.models.line.bills.BillsFilter
import it.tim.domain.models.line.bills.DashboardBillUiModel
import it.tim.domain.repositories.dashboard.DashboardRepository
import it.tim.domain.repositories.line.bills.BillsRepository
import it.tim.mytim.core.SessionInteractor
import it.tim.mytim.features.dashboard.network.models.request.UserAppRequestModel

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * isFromWidget is fixed at construction and is read only when the dashboard repository is first
 * resolved.
 */
open class DashboardInteractor(private val isFromWidget: Boolean = false) : SessionInteractor(), KoinComponent {

    // The dashboard repository is resolved for the widget or the app data source
    private val dashboardRepositoryLazy = inject<DashboardRepository>(parameters = {
        parametersOf(if (isFromWidget) Source.WIDGET else Source.APP)
    })

    /**
     * Resolved without parameters, so bills come from the same repository whether or not the
     * caller is the widget.
     */
    private val billsRepositoryLazy = inject<BillsRepository>()

    private fun getBillsRepository() =
        billsRepositoryLazy.value

    fun fetchMobileBundle(number: String): Single<MobileBundleDTO> =
        getDashboardRepository().getMobileBundle(number)

    fun fetchCredit(number: String): Single<CreditResponseDTO> =
        getDashboardRepository().getCredit(number)

    fun fetchFixedLineOffers(number: String): Single<FixedLineOffersResponseDTO> =
        getDashboardRepository().getFixedLineOffers(number)

    fun fetchDashboardBills(lineNumber: String, filter: BillsFilter): Single<DashboardBillUiModel> {
        return getBillsRepository().getDashboardBill(lineNumber, filter)
    }

    /**
     * The first call resolves the repository through Koin, and later calls reuse that same lazy
     * value.
     */
    fun getDashboardRepository() =
        dashboardRepositoryLazy.value
    fun fetchLink(queryParams: Map<String, String>): Single<GetLinkResponseDTO> =
        getDashboardRepository().getLinkWithParams(queryParams)

    /**
     * msisdn is passed through even when null, and the second request field is always the literal
     * "MYTIM".
     */
    fun registerUserApp(msisdn: String?): Completable =
        getDashboardRepository().postUserApp(UserAppRequestModel(msisdn, "MYTIM"))
}
