/*
 * Wraps a suspending FWA top-up data source in RxJava Singles for line status and history. Each
 * call runs the data source inside fromCallable on the IO scheduler and turns a null result into a
 * NetworkException with a generic error. It then maps the DTO to a UI model.
 */
package it.tim.data.repositories.line.fwa

import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.line.fwa.FWATopUpDataSource
import it.tim.data.datasources.remote.dto.line.fwa.FwaHistoryResponseDTO
import it.tim.data.datasources.remote.dto.line.fwa.FwaHistoryTopUpResponseDTO
import it.tim.data.extensions.toCheckTopUpUiModel
import it.tim.data.extensions.toFwaHistoryItems
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.line.fwa.FwaHistoryCheckTopUpUiModel
import it.tim.domain.models.line.fwa.FwaHistoryTopUpBaseItemUiModel
import it.tim.domain.repositories.line.fwa.FWATopUpRepository
import kotlinx.coroutines.runBlocking

class FWATopUpRepositoryImpl(
    private val fwaTopUpDataSource: FWATopUpDataSource,
    private val schedulerProvider: SchedulerProvider
) : FWATopUpRepository {

    override fun getFwaTopUpHistoryCheck(lineNumber: String): Single<FwaHistoryCheckTopUpUiModel> {
        // runBlocking holds the IO thread until the suspend call returns. Mapping happens after
        // observeOn, so it runs on the main scheduler and subscribers get the model there.
        return Single.fromCallable { runBlocking { fwaTopUpDataSource.getTopUpStatus(lineNumber) } ?:
            throw NetworkException(ErrorResponse.generic()) }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map(FwaHistoryTopUpResponseDTO::toCheckTopUpUiModel)
    }

    override fun getFwaTopUpHistory(lineNumber: String): Single<List<FwaHistoryTopUpBaseItemUiModel>> {
        // The history list is mapped on the computation scheduler, and subscribers also receive it
        // there rather than on the main thread.
        return Single.fromCallable { runBlocking { fwaTopUpDataSource.getFwaHistory(lineNumber) }
            ?: throw NetworkException(ErrorResponse.generic()) }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.computationScheduler)
            .map(FwaHistoryResponseDTO::toFwaHistoryItems)
    }

}
