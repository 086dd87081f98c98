/*
 * Requests an eSIM QR code through a suspend data source call wrapped in an RxJava Single, and
 * turns a null result into a NetworkException error.
 */
package it.tim.data.repositories

import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.ESimDataSource
import it.tim.data.datasources.remote.dto.ESimRequestDTO
import it.tim.data.datasources.remote.dto.GenerateQrCodeResponseDTO
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.repositories.ESimRepository
import kotlinx.coroutines.runBlocking

class ESimRepositoryImpl(
    private val dataSource: ESimDataSource,
    private val schedulerProvider: SchedulerProvider
) : ESimRepository {

    /**
     * No observeOn is applied, so the result or the error reaches subscribers on the IO scheduler.
     */
    override fun generateQrCode(requestModel: ESimRequestDTO): Single<GenerateQrCodeResponseDTO> {
        return Single.fromCallable {
            // runBlocking holds the IO thread until the call returns.
            val dto = runBlocking { dataSource.generateQrCode(requestModel) }
            // A missing response is reported as a network error
            dto ?: throw NetworkException(ErrorResponse.networkError())
        }.subscribeOn(schedulerProvider.ioScheduler)
    }
}
