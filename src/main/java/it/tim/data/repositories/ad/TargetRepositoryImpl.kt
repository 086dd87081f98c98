/*
 * Fetches DMP profiling segments for a mobile number and token and converts them into a list of UI
 * models inside an RxJava Single. The suspending call runs through runBlocking within fromCallable
 * on the IO scheduler, and results are observed on the main scheduler.
 */
package it.tim.data.repositories.ad

import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.ad.TargetDataSource
import it.tim.data.extensions.toDmpProfilingUiModel
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.ad.DmpProfilingUiModel
import it.tim.domain.repositories.ad.TargetRepository
import kotlinx.coroutines.runBlocking

class TargetRepositoryImpl(
    private val dataSource: TargetDataSource,
    private val schedulerProvider: SchedulerProvider
) : TargetRepository {

    override fun getDmpProfiling(
        mobileNumber: String,
        token: String
    ): Single<List<DmpProfilingUiModel>> {
        return Single.fromCallable {
            runBlocking {
                // The mobile number is passed as the bearer argument. A null result becomes a
                // NetworkException, so subscribers get an error rather than an empty list.
                dataSource.getCookieSegments(
                    bearer = mobileNumber,
                    token = token
                ) ?: throw NetworkException(ErrorResponse.generic())
            }
        }.subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map {
                // mapNotNull drops entries whose conversion yields null, so the list can be
                // shorter than the response, or empty.
                it.mapNotNull { dto ->
                    dto.toDmpProfilingUiModel()
                }
            }
    }
}
