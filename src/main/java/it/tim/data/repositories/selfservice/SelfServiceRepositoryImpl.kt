/*
 * Fetches a third-party token for a device through a suspending data source and returns it as an
 * RxJava Single of the domain token. The response is checked before it is converted, so a bad
 * response surfaces as an error.
 */
package it.tim.data.repositories.selfservice

import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.thirdpart.ThirdPartAuthDataSource
import it.tim.data.datasources.remote.dto.thirdpart.ResponseThirdPartTokenDTO
import it.tim.domain.exceptions.InvalidDataException
import it.tim.domain.models.thirdpart.ThirdPartToken
import it.tim.domain.repositories.selfservice.SelfServiceRepository
import kotlinx.coroutines.runBlocking

class SelfServiceRepositoryImpl(
    private val thirdPartAuthDataSource: ThirdPartAuthDataSource,
    private val schedulerProvider: SchedulerProvider
) : SelfServiceRepository {

    /**
     * The fetch runs on the I/O scheduler, while the map placed after observeOn validates and
     * converts on the main scheduler.
     */
    override fun getToken(deviceId: String): Single<ThirdPartToken> =
        Single.fromCallable {
            runBlocking {
                thirdPartAuthDataSource.getToken(deviceId)
            }
        }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map { responseThirdPartTokenDTO: ResponseThirdPartTokenDTO ->
                if (responseThirdPartTokenDTO.token.isNullOrBlank() || responseThirdPartTokenDTO.expiration == null)
                    // Thrown inside map, this becomes the Single's error; a valid response with
                    // expiration 3600 becomes a token with expiration 3600000.
                    throw InvalidDataException("Missing canvas token")

                // Expiration arrives in seconds, the token keeps milliseconds
                return@map ThirdPartToken(responseThirdPartTokenDTO.token, responseThirdPartTokenDTO.expiration * 1000)
            }
}
