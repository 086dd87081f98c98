/*
 * Wraps the suspending banner data source in RxJava types. Each call blocks on the data source
 * inside a callable and subscribes on the IO scheduler, so the coroutine work runs off the
 * subscriber's thread. A null reply from the data source becomes a NetworkException with a generic
 * error, which reaches the subscriber as an Rx error.
 */
package it.tim.data.repositories.banner

import io.reactivex.Completable
import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.banner.ICDRTDMBannersDataSource
import it.tim.data.datasources.remote.dto.banner.CvmCampaignPrivateRequestDTO
import it.tim.data.datasources.remote.dto.banner.CvmCampaignPrivateResponseDTO
import it.tim.data.datasources.remote.dto.banner.CvmCampaignResultRequestDTO
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.repositories.banner.ICDRTDMBannersRepository
import kotlinx.coroutines.runBlocking

class ICDRTDMBannersRepositoryImpl(
    private val icdrtdmBannersDataSource: ICDRTDMBannersDataSource,
    private val schedulerProvider: SchedulerProvider
) : ICDRTDMBannersRepository {
    /**
     * Builds the private campaign request from fixed channel values, with only isMobile changing
     * it: true gives customerType "CO_MOBILE_PP" and networkType "Mobile", and false gives
     * "CO_FISSO" and "Fisso".
     */
    override fun getCampaignBanner(
        lineNumber: String,
        isMobile: Boolean,
        callingPoint: String
    ): Single<CvmCampaignPrivateResponseDTO> {
        // The suspending data source call is run blocking inside the Rx callable
        return Single.fromCallable {
            runBlocking {
                icdrtdmBannersDataSource.sendPrivateCampaign(
                    lineNumber = lineNumber,
                    requestModel = CvmCampaignPrivateRequestDTO(
                        channel = "WEB_CVM",
                        customerType = if (isMobile) "CO_MOBILE_PP" else "CO_FISSO",
                        callingPoint = callingPoint,
                        subChannel = "APP",
                        campaignDestination = "TI",
                        networkType = if (isMobile) "Mobile" else "Fisso"
                    )
                )
            } ?: throw NetworkException(ErrorResponse.generic())
        }.subscribeOn(schedulerProvider.ioScheduler)
    }

    override fun sendCampaignResult(lineNumber: String, request: CvmCampaignResultRequestDTO): Completable {
        // Completes only when the update returns a non-null value, which is otherwise discarded. A
        // null result ends the Completable with a NetworkException.
        return Completable.fromCallable {
            runBlocking {
                icdrtdmBannersDataSource.updateCampaignResult(lineNumber, request)
            } ?: throw NetworkException(ErrorResponse.generic())
        }.subscribeOn(schedulerProvider.ioScheduler)
    }
}
