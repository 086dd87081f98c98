/*
 * Sends a received-push acknowledgement to the analytics data source as an RxJava Completable on
 * the I/O scheduler, failing with a NetworkException when the source returns null.
 */
package it.tim.data.repositories.push.analytics

import io.reactivex.Completable
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.push.analytics.AnalyticsPushDataSource
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.repositories.push.analytics.AnalyticsPushRepository
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody

class AnalyticsPushRepositoryImpl(
    private val analyticsPushDataSource: AnalyticsPushDataSource,
    private val schedulerProvider: SchedulerProvider
) : AnalyticsPushRepository {

    override fun ackReceivedPush(params: Map<String, String>): Completable =
        Completable.fromCallable {
            // runBlocking waits on the suspend call inside the callable, and subscribeOn keeps
            // that wait off the subscribing thread.
            runBlocking {
                analyticsPushDataSource.sendAnalytics(params)
            } ?: throw NetworkException(ErrorResponse.networkError())
        }.subscribeOn(schedulerProvider.ioScheduler)
}
