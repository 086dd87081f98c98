/*
 * Loads ad-form parameters for a phone line and turns them into a UI model inside an RxJava
 * Single. The suspending data-source call is bridged with runBlocking inside fromCallable. It runs
 * on the IO scheduler, and its result is delivered on the main scheduler.
 */
package it.tim.data.repositories.ad

import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.ad.AdFormDataSource
import it.tim.data.datasources.remote.dto.ad.InfoAdformRequestDTO
import it.tim.data.extensions.toInfoAdFormResponseUiModel
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.ad.InfoAdFormResponseUiModel
import it.tim.domain.repositories.ad.AdFormRepository
import kotlinx.coroutines.runBlocking

class AdFormRepositoryImpl(
    private val dataSource: AdFormDataSource,
    private val schedulerProvider: SchedulerProvider
) : AdFormRepository {

    override fun getAdFormInfo(lineNumber: String): Single<InfoAdFormResponseUiModel> {
        return Single.fromCallable {
            runBlocking {
                // The request always sets isCheckRipe to false. A null response is thrown as a
                // NetworkException with a generic ErrorResponse, which fromCallable emits as
                // onError instead of a value.
                dataSource.fetchAdformParameters(
                    InfoAdformRequestDTO(
                        isCheckRipe = false,
                        ctxLine = lineNumber
                    )
                ) ?: throw NetworkException(ErrorResponse.generic())
            }
        }.subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map {
                // Because this map comes after observeOn, the conversion runs on the main
                // scheduler.
                it.toInfoAdFormResponseUiModel()
            }
    }
}
