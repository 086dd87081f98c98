/*
 * Fetches the overlay banner for the selected line and reports the user's response to ICD banners
 * through BannerRepository. Both methods first resolve the selected line with
 * getSelectedLineSingle from SessionInteractor and pass its lineNumberRaw to the repository.
 * sendBannerOutcomeICD first drops cases that need no call. It then sends one notification for a
 * standalone banner, or one for each child, all in parallel.
 */
package it.tim.mytim.features.banner

import io.reactivex.Completable
import io.reactivex.Maybe
import it.tim.data.datasources.remote.dto.banner.NotifyICDBannerRequestDTO
import it.tim.domain.models.banner.BannerOutcome
import it.tim.domain.models.banner.BannerSource
import it.tim.domain.models.banner.OverlayBannerUiModel
import it.tim.domain.repositories.BannerRepository
import it.tim.mytim.core.SessionInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Extends SessionInteractor to reach the selected line. The repository is resolved from Koin on
 * first use through the inject delegate.
 */
class BannerInteractor : SessionInteractor(), KoinComponent {

    private val bannerRepository: BannerRepository by inject()

    /**
     * The overlay banner of the selected line, if it has one.
     */
    fun getOverlayBanner(): Maybe<OverlayBannerUiModel> =
        getSelectedLineSingle().flatMapMaybe { bannerRepository.getOverlayBanner(it.lineNumberRaw) }

    fun sendBannerOutcomeICD(banner: OverlayBannerUiModel, outcome: BannerOutcome): Completable {
        // SHOWN outcomes and non-ICD banners complete at once with no network call, so only other
        // outcomes of ICD banners are reported.
        if (outcome == BannerOutcome.SHOWN || banner.source != BannerSource.ICD) {
            return Completable.complete()
        }

        // This check passes if the banner or any child has a campaign. Which payload is sent then
        // depends only on whether children is empty. A parent with a campaign whose children have
        // none still sends per-child requests with null offer fields.
        if (banner.cta.campaign == null &&
            banner.children.all { it.cta.campaign == null }
        ) {
            return Completable.complete()
        }

        // Every notification carries the selected line's lineNumberRaw. If the line lookup fails,
        // the returned Completable fails and no notification is sent.
        return getSelectedLineSingle().flatMapCompletable { consistence ->
            if (banner.children.isEmpty()) {
                // codiceEsito and descrizioneEsito are set only for REFUSED. Every other outcome that
                // gets here sends both as null.
                bannerRepository.notifyIcdBanner(
                    consistence.lineNumberRaw,
                    NotifyICDBannerRequestDTO(
                        canale = "BannerApp",
                        codiceEsito = if (outcome == BannerOutcome.REFUSED) "03" else null,
                        descrizioneEsito = if (outcome == BannerOutcome.REFUSED) "Rifiutato" else null,
                        trId = banner.cta.trId,
                        offerta = NotifyICDBannerRequestDTO.OffertaDTO(
                            codiceCatalogoChild = banner.cta.campaign?.catalogCode,
                            codiceIniziativa = banner.cta.campaign?.initiativeCode,
                            codiceOfferta = banner.cta.campaign?.offerCode,
                            dc = banner.cta.campaign?.dc,
                            dtc = banner.cta.campaign?.dtc,
                            productIdL0 = banner.cta.campaign?.productId,
                            treatId = banner.cta.campaign?.treatId,
                            tipoTreatment = banner.cta.campaign?.treatmentType
                        )
                    )
                )
            } else {
                // Sends one request per child, all subscribed together. onErrorComplete on each
                // request means a failing child neither fails the merge nor stops the others,
                // while the single-banner request above passes its error on.
                Completable.merge(
                    banner.children.map { child ->
                        bannerRepository.notifyIcdBanner(
                            consistence.lineNumberRaw,
                            NotifyICDBannerRequestDTO(
                                canale = "BannerApp",
                                codiceEsito = if (outcome == BannerOutcome.REFUSED) "03" else null,
                                descrizioneEsito = if (outcome == BannerOutcome.REFUSED) "Rifiutato" else null,
                                trId = child.cta.trId,
                                offerta = NotifyICDBannerRequestDTO.OffertaDTO(
                                    codiceCatalogoChild = child.cta.campaign?.catalogCode,
                                    codiceIniziativa = child.cta.campaign?.initiativeCode,
                                    codiceOfferta = child.cta.campaign?.offerCode,
                                    dc = child.cta.campaign?.dc,
                                    dtc = child.cta.campaign?.dtc,
                                    productIdL0 = child.cta.campaign?.productId,
                                    treatId = child.cta.campaign?.treatId,
                                    tipoTreatment = child.cta.campaign?.treatmentType
                                )
                            )
                        ).onErrorComplete()
                    }
                )
            }
        }
    }
}
