/*
 * Loads the private-area CVM campaign for the selected line and reports banner outcomes to the
 * campaign service. Both methods read the line from selectedLineSingle and call the injected
 * banners repository. Both complete at once, without a call, when their guard fails.
 */
package it.tim.mytim.core

import io.reactivex.Completable
import it.tim.domain.models.banner.BannerOutcome
import it.tim.domain.models.banner.BannerSource
import it.tim.domain.models.banner.OverlayBannerUiModel
import it.tim.domain.repositories.banner.ICDRTDMBannersRepository
import it.tim.mytim.features.target.TargetRequestUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ICDRTDMInteractor(
) : SessionInteractor(), KoinComponent {

    private val bannersRepository: ICDRTDMBannersRepository by inject()

    fun getCvmCampaignPrivate(sectionName: String, callingPoint: String = "HP_Privata"): Completable {
        // If TargetRequestUtils refuses this section, the Completable completes immediately and
        // Session keeps its previous campaign.
        return if (TargetRequestUtils.addSectionIfAllowed(sectionName)) {
            selectedLineSingle.flatMapCompletable { consistences ->
                bannersRepository.getCampaignBanner(
                    consistences.lineNumberRaw,
                    consistences.isMobile,
                    callingPoint
                ).map { result ->
                    val hasOffers = !result.offerList.isNullOrEmpty()
                    // Only a campaign with offers is stored in Session; one without offers is
                    // fetched and then dropped.
                    if (hasOffers) {
                        Session.cvmCampaign = result
                        Session.cvmCampaignJson =
                            TargetRequestUtils.toSimplifiedJson(result)
                    }
                    // The result is passed on only to be dropped by ignoreElement, so callers
                    // learn just success or error.
                    result
                }.ignoreElement()
            }
        } else Completable.complete()
    }

    fun sendBannerOutcome(banner: OverlayBannerUiModel, outcome: BannerOutcome): Completable {
        // Only CVM banners with a non-blank treatment id are reported; any other banner completes
        // without a network call.
        return if (
            banner.source == BannerSource.CVM &&
            banner.cta.treatId.isNotBlank()
        ) {
            selectedLineSingle.flatMapCompletable { consistences ->
                bannersRepository.sendCampaignResult(
                    consistences.lineNumberRaw,
                    TargetRequestUtils.buildOfferResultRequest(
                        // outcome code sent to the campaign result service
                        when (outcome) {
                            // This when is an expression over BannerOutcome and must be
                            // exhaustive, so a new outcome value will not compile until it is
                            // given a code here; for example, ACCEPTED is sent as "02".
                            BannerOutcome.SHOWN -> "01"
                            BannerOutcome.ACCEPTED -> "02"
                            BannerOutcome.REFUSED -> "03"
                        },
                        "BannerApp",
                        "Inbound",
                        banner.cta.treatId
                    )
                )
            }
        } else Completable.complete()
    }
}
