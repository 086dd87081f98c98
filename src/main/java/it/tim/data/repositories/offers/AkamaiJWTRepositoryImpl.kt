/*
 * Exposes a suspending JWT fetch as an RxJava Single that runs on the IO scheduler and emits on
 * the main scheduler, failing with a generic NetworkException when either the response or its jwt
 * is null.
 */
package it.tim.data.repositories.offers

import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.offers.AkamaiJWTDataSource
import it.tim.data.datasources.remote.dto.offers.WebSafeAkamaiResponseDTO
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.repositories.offers.AkamaiJWTRepository
import kotlinx.coroutines.runBlocking

class AkamaiJWTRepositoryImpl(
    private val akamaiJWTDataSource: AkamaiJWTDataSource,
    private val schedulerProvider: SchedulerProvider
): AkamaiJWTRepository {

    override fun getAkamaiJwt(lineNumber: String): Single<String> = Single
        .fromCallable {
            // runBlocking holds the IO thread until getJwt returns, turning the suspend call into
            // a plain callable result.
            runBlocking { akamaiJWTDataSource.getJwt(lineNumber) } ?: throw NetworkException(ErrorResponse.generic())
        }
        .subscribeOn(schedulerProvider.ioScheduler)
        .observeOn(schedulerProvider.mainScheduler)
        .map { response: WebSafeAkamaiResponseDTO ->
            response.jwt ?: throw NetworkException(ErrorResponse.generic())
        }
}
