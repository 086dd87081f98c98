/*
 * Fetches a token for a named third-party audience and delivers it as a domain token in a Single.
 * The suspending data source call runs blocking inside fromCallable on the IO scheduler. A null
 * response becomes a NetworkException, and results are then moved to the main scheduler, where
 * GetTokenMapper validates and converts them.
 */
package it.tim.data.repositories.monitoring

import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.thirdpart.ThirdPartAuthDataSource
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.thirdpart.ThirdPartAuthName
import it.tim.domain.models.thirdpart.ThirdPartToken
import it.tim.domain.repositories.monitoring.ThirdPartAuthRepository
import kotlinx.coroutines.runBlocking

class ThirdPartAuthRepositoryImpl(
    private val thirdPartAuthDataSource: ThirdPartAuthDataSource,
    private val schedulerProvider: SchedulerProvider
) : ThirdPartAuthRepository {
    override fun getThirdPartToken(
        thirdPartAuthName: ThirdPartAuthName,
        parameters: Map<String, String>
    ): Single<ThirdPartToken> {
        return Single.fromCallable {
            // Bridges the suspending data source call into the Rx chain
            val response = runBlocking {
                // Only the name's value is sent, as the audience.
                thirdPartAuthDataSource.getToken(audience = thirdPartAuthName.value)
            }

            if (response != null) {
                response
            } else {
                // Throwing inside fromCallable makes the Single emit onError instead of a value.
                throw NetworkException(ErrorResponse.genericError())
            }
        }.subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map(GetTokenMapper.instance)
    }
}
