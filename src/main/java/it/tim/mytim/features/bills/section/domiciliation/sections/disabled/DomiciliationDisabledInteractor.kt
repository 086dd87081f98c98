/*
 * Supplies the disabled-domiciliation screen with an optional overlay banner and a way to confirm
 * a payment. Both methods start from the inherited selectedLineSingle and pass the line's raw
 * number to a repository injected through Koin.
 */
package it.tim.mytim.features.bills.section.domiciliation.sections.disabled

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import it.tim.data.datasources.remote.Source
import it.tim.domain.models.banner.OverlayBannerUiModel
import it.tim.domain.repositories.BannerRepository
import it.tim.domain.repositories.line.domiciliation.DomiciliationRepository
import it.tim.mytim.core.WalletInteractor

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class DomiciliationDisabledInteractor : WalletInteractor(), KoinComponent {

    private val domiciliationRepository by inject<DomiciliationRepository>()
    /**
     * The banner repository is resolved with Source.APP as its Koin parameter.
     */
    private val bannerRepository: BannerRepository by inject { parametersOf(Source.APP) }

    /**
     * If either session flag is set, this completes empty without calling the repository. The
     * parentheses wrap the whole if, so subscribeOn(io) applies to both branches.
     */
    fun checkBanner(): Maybe<OverlayBannerUiModel> =
            (if (!isSessionFlagFourSet() && !isSessionFlagFiveSet()) {
                selectedLineSingle.flatMapMaybe { line ->
                    bannerRepository.getOverlayBanner(line.lineNumberRaw)
                }
            } else {
                Maybe.empty()
            })
                    .subscribeOn(Schedulers.io())

    /**
     * Forwards the three identifiers unchanged, together with the selected line's raw number.
     * Unlike checkBanner, this sets no scheduler.
     */
    fun insertCdCDomiciliation(
            paymentId: String,
            traceChainId: String,
            txId: String
    ): Completable = selectedLineSingle
            .flatMapCompletable { line ->
                domiciliationRepository.confirmDomiciliationPayment(
                        line.lineNumberRaw,
                        paymentId,
                        traceChainId,
                        txId
                )
            }
}
