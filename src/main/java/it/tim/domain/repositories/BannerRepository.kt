/*
 * Contract for fetching a line's overlay banner and posting an ICD banner notification for an
 * msisdn.
 */
package it.tim.domain.repositories

import io.reactivex.Completable
import io.reactivex.Maybe
import it.tim.data.datasources.remote.dto.banner.NotifyICDBannerRequestDTO
import it.tim.domain.models.banner.OverlayBannerUiModel

interface BannerRepository {

    /**
     * Returns a Maybe, so callers must handle completion with no banner at all.
     */
    fun getOverlayBanner(lineNumber: String): Maybe<OverlayBannerUiModel>
    fun notifyIcdBanner(msisdn: String, notifyICDBannerRequestDTO: NotifyICDBannerRequestDTO): Completable
}
