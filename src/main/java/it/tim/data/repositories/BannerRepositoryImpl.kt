/*
 * Supplies banner data by wrapping suspend calls on BannerDataSource in RxJava sources, which
 * block inside runBlocking on the io scheduler. getOverlayBanner sends a fixed request and emits
 * the DTO, or completes empty when nothing comes back. It then maps the DTO on the main scheduler
 * to OverlayBannerUiModel and updates the shared EventType and BannerKoDomiciliation state.
 * notifyIcdBanner reports a campaign outcome and fails with a NetworkException when no response is
 * returned.
 */
package it.tim.data.repositories

import android.os.Build
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.banner.BannerDataSource
import it.tim.data.datasources.remote.dto.BaseResponseModel
import it.tim.data.datasources.remote.dto.banner.BannerResponseDTO
import it.tim.data.datasources.remote.dto.banner.GetBannerRequestDTO
import it.tim.data.datasources.remote.dto.banner.NotifyICDBannerRequestDTO
import it.tim.data.extensions.toOverlayBannerUiModel
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.banner.BannerKoDomiciliation
import it.tim.domain.models.banner.EventType
import it.tim.domain.models.banner.OverlayBannerUiModel
import it.tim.domain.repositories.BannerRepository
import it.tim.mytim.common.adobe.AdobeHeadersManager
import it.tim.mytim.utils.StringsManager
import java.util.Locale
import kotlinx.coroutines.runBlocking

internal class BannerRepositoryImpl(
    private val bannerDataSource: BannerDataSource,
    private val gson: Gson,
    private val schedulerProvider: SchedulerProvider
) : BannerRepository {

    // region Internal methods
    private fun fetchOverlayBanner(lineNumber: String, emitter: MaybeEmitter<BannerResponseDTO>) {
        // Blocks the subscribing io thread until the suspend call returns; a null result leads to
        // onComplete below rather than an error.
        val response = runBlocking {
            bannerDataSource.getBanners(
                AdobeHeadersManager.headers,
                lineNumber,
                GetBannerRequestDTO(
                    "Mobile",
                    "APP_SMARTPHONE",
                    "APP",
                    "Android",
                    "Offerte_x_te",
                    "IT",
                    Build.MODEL,
                    Build.MANUFACTURER.uppercase(Locale.ITALY),
                    true
                )
            )
        }

        response?.let {
            emitter.onSuccess(response)
        } ?: run {
            emitter.onComplete()
        }
    }

    private fun notifyIcdBannerBlocking(
        msisdn: String,
        notifyICDBannerRequestDTO: NotifyICDBannerRequestDTO
    ): BaseResponseModel {
        // A null response becomes a generic NetworkException, so the Completable from
        // notifyIcdBanner ends with onError; a non-null model is discarded.
        return runBlocking { bannerDataSource.notifyCampaignOutcome(msisdn, notifyICDBannerRequestDTO) }
            ?: throw (NetworkException(ErrorResponse.generic()))
    }
    // endregion

    // region BannerRepository
    override fun notifyIcdBanner(msisdn: String, notifyICDBannerRequestDTO: NotifyICDBannerRequestDTO): Completable {
        return Completable.fromCallable {
            notifyIcdBannerBlocking(msisdn, notifyICDBannerRequestDTO)
        }
            .subscribeOn(schedulerProvider.ioScheduler)
    }

    override fun getOverlayBanner(lineNumber: String): Maybe<OverlayBannerUiModel> {
        return Maybe.create<BannerResponseDTO> { emitter ->
            fetchOverlayBanner(lineNumber, emitter)
        }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map { bannerResponseDTO ->
                val eventType = StringsManager.getInstance().stringMap?.get(
                    "Ko_Domiciliation_Event_Type") ?: ""

                // There are three cases: the top-level caring item matches the configured event
                // type, no child matches (EventType.type is cleared), or some child matches. The
                // first and last cases record the type and refresh BannerKoDomiciliation. A null
                // bannerItemsCaring falls into the clearing case. If the map lacks the key,
                // eventType is empty, so an item whose event type is empty still matches.
                if (bannerResponseDTO.bannerItemsCaring?.eventType == eventType) {
                    EventType.type = eventType
                    BannerKoDomiciliation.update(bannerResponseDTO.toOverlayBannerUiModel(gson))
                } else if (bannerResponseDTO.bannerItemsCaring?.children?.filter { it.eventType == eventType }
                        .isNullOrEmpty()) {
                    EventType.type = ""
                } else {
                    EventType.type = eventType
                    BannerKoDomiciliation.update(bannerResponseDTO.toOverlayBannerUiModel(gson))
                }
                bannerResponseDTO.toOverlayBannerUiModel(gson)
            }
    }
    // endregion
}
