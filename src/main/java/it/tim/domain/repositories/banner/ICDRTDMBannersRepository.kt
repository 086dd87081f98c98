/*
 * Declares campaign banner calls that fetch a banner response DTO for a line and calling point,
 * and post a campaign result for a line.
 */
package it.tim.domain.repositories.banner

import io.reactivex.Completable
import io.reactivex.Single
import it.tim.data.datasources.remote.dto.banner.CvmCampaignPrivateResponseDTO
import it.tim.data.datasources.remote.dto.banner.CvmCampaignResultRequestDTO

interface ICDRTDMBannersRepository {

    fun getCampaignBanner(
        lineNumber: String,
        isMobile: Boolean,
        callingPoint: String
    ): Single<CvmCampaignPrivateResponseDTO>

    /**
     * Yields only completion or error, with no response value to read.
     */
    fun sendCampaignResult(
        lineNumber: String,
        request: CvmCampaignResultRequestDTO
    ): Completable

}
