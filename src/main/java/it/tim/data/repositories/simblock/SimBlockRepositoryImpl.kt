/*
 * Adapts suspend-based remote SIM block calls to RxJava. Each public method wraps a private helper
 * that blocks on the coroutine with runBlocking and turns a null result into a NetworkException,
 * and subscribeOn keeps that blocking on the IO scheduler.
 */
package it.tim.data.repositories.simblock

import io.reactivex.Completable
import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.simblock.SimBlockConfigDataSource
import it.tim.data.datasources.remote.datasources.simblock.SimBlockDataSource
import it.tim.data.datasources.remote.dto.simblock.SendSimBlockRequestDTO
import it.tim.data.datasources.remote.dto.simblock.SimBlockContentDTO
import it.tim.data.extensions.toSimBlockContent
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.simblock.SimBlockContent
import it.tim.domain.repositories.simblock.SimBlockRepository
import kotlinx.coroutines.runBlocking

class SimBlockRepositoryImpl(
    private val simBlockDataSource: SimBlockDataSource,
    private val simBlockConfigDataSource: SimBlockConfigDataSource,
    private val schedulerProvider: SchedulerProvider
) : SimBlockRepository {

    /**
     * Blocks the caller until the fetch ends; a null result becomes a generic NetworkException,
     * never a null return.
     */
    private fun fetchConfiguration(): SimBlockContentDTO {
        return runBlocking {
            simBlockConfigDataSource.getSimBlockConfig("https://resources.example/content/dam/caring/blocco-sim/app_config.json")
        } ?: throw NetworkException(ErrorResponse.generic())
    }

    private fun sendRequestBlocking(line: String, reason: String): SendSimBlockRequestDTO {
        return runBlocking {
            simBlockDataSource.sendSimBlock(SendSimBlockRequestDTO(line, reason))
        } ?: throw NetworkException(ErrorResponse.generic())
    }

    /**
     * fromCallable delivers that exception as onError, and mapping to the domain model runs on the
     * main scheduler, after observeOn.
     */
    override fun getConfiguration(): Single<SimBlockContent> {
        return Single.fromCallable { fetchConfiguration() }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map { it.toSimBlockContent() }
    }

    /**
     * Completes once the helper returns and discards the response; with no observeOn, callbacks
     * arrive on the IO scheduler.
     */
    override fun sendSimBlockRequest(line: String, reason: String): Completable {
        return Completable.fromCallable { sendRequestBlocking(line, reason) }
            .subscribeOn(schedulerProvider.ioScheduler)
    }
}
