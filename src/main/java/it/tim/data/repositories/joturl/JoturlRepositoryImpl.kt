/*
 * Resolves a JoturL link either into a target Uri or into a section-and-URL model by fetching from
 * the remote data source and adapting the result. Both methods return cold Singles, so nothing is
 * fetched until a subscriber arrives, and every failure reaches that subscriber as onError.
 */
package it.tim.data.repositories.joturl

import android.net.Uri
import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.joturl.JoturlDataSource
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.joturl.JoturlDataUiModel
import it.tim.domain.repositories.joturl.JoturlRepository
import it.tim.mytim.features.joturl.JoturlManager
import kotlinx.coroutines.runBlocking

/**
 * Repository implementation for JoturL endpoints. The suspend data-source calls are run with
 * [runBlocking] inside [Single.fromCallable], subscribed on the IO scheduler and observed on
 * the main scheduler, so the repository API stays a plain Rx [Single].
 * A missing response is reported as a [NetworkException].
 */
class JoturlRepositoryImpl(
    private val joturlDataSource: JoturlDataSource,
    private val schedulerProvider: SchedulerProvider
) : JoturlRepository {

    override fun resolveJoturlUrl(
        url: String,
        params: Map<String, String>,
        userAgent: String
    ): Single<Uri> =
        Single
            .fromCallable {
                // runBlocking holds an IO thread until the suspend call returns; a null result
                // throws inside the callable, which fromCallable turns into onError.
                runBlocking { joturlDataSource.getAttribution(url, userAgent, params) }
                    ?: throw NetworkException(ErrorResponse.generic())
            }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map { response ->
                val tl = response.tl
                // A null, empty or whitespace-only tl such as "  " fails the same way as a missing
                // response.
                if (tl.isNullOrBlank()) {
                    throw NetworkException(ErrorResponse.generic())
                }
                // Because of observeOn above, this parse runs on the main scheduler.
                Uri.parse(tl)
            }

    /**
     * originalUrl is never sent to the data source; JoturlManager.buildOpenUrl combines it with
     * the fetched parameters.
     */
    override fun getJoturlData(
        url: String,
        params: Map<String, String>,
        originalUrl: String
    ): Single<JoturlDataUiModel> =
        Single
            .fromCallable {
                runBlocking { joturlDataSource.getParameters(url, params) }
                    ?: throw NetworkException(ErrorResponse.generic())
            }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map { parameters ->
                JoturlDataUiModel(
                    section = JoturlManager.getSection(parameters),
                    url = JoturlManager.buildOpenUrl(parameters, originalUrl)
                )
            }
}
