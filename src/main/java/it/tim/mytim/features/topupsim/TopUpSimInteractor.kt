/*
 * Exposes top-up operations to the feature by forwarding each call to repositories that Koin
 * supplies. Auto-recharge activation, the per-line auto-recharge check and the catalogue lookup go
 * to TopUpRepository, and string loading goes to TopUpStringsRepository. Results come back as the
 * repository's RxJava Single or Completable, with no mapping or error handling added here. Both
 * repositories are resolved lazily, so nothing is looked up until a method first needs it.
 */
package it.tim.mytim.features.topupsim

import io.reactivex.Completable
import io.reactivex.Single
import it.tim.domain.repositories.TopUpRepository
import it.tim.domain.repositories.TopUpStringsRepository
import it.tim.mytim.core.WalletInteractor
import it.tim.mytim.features.topupsim.sections.auto.network.model.request.ActivateArRequestModel
import it.tim.mytim.features.topupsim.sections.auto.network.model.response.ActivateArResponseModel
import it.tim.mytim.features.topupsim.sections.auto.network.model.response.CheckRAByLineResponseModel
import it.tim.mytim.features.topupsim.sections.auto.network.model.response.TopupAutoCatalogoResponseModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

open class TopUpSimInteractor : WalletInteractor(), KoinComponent {
    /**
     * Koin's inject() returns a Lazy, so the repository is resolved on the first .value read
     * rather than at construction.
     */
    private val stringsRepository: Lazy<TopUpStringsRepository> = inject()
    private val topUpRepository: Lazy<TopUpRepository> = inject()


    private fun getTopUpRepository() = topUpRepository.value
    /**
     * The arguments go to the repository unchanged, with no checks on msisdn or type here.
     */
    fun activateAutoRecharge(msisdn: String, type: String, requstModel: ActivateArRequestModel): Single<ActivateArResponseModel> {
        return getTopUpRepository().activateAutoTopUp(msisdn, type, requstModel)
    }

    fun checkRAByLine(msisdn: String): Single<CheckRAByLineResponseModel> {
        return getTopUpRepository().checkRaByLine(msisdn)
    }

    fun loadStrings(): Completable {
        return getStringsRepository().loadTopUpStrings()
    }

    /**
     * A null serviceCode is sent as an empty code (the catalogue of no particular offer).
     */
    fun getAutoTopupCatalogo(serviceCode: String?): Single<TopupAutoCatalogoResponseModel> {
        return getTopUpRepository().getTopUpAutoCatalog(serviceCode ?: "")
    }

    /**
     * This is public, unlike getTopUpRepository, so callers can reach the strings repository
     * directly.
     */
    fun getStringsRepository() = stringsRepository.value

    companion object {

    }
}
