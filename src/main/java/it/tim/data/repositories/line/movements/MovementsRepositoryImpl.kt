/*
 * Wraps a suspending movements data source in RxJava Singles for a line's traffic summary,
 * movement list and single-movement detail. Each method runs its data-source call inside
 * runBlocking within Single.fromCallable and subscribes on the IO scheduler, so the blocking wait
 * holds an IO thread, not the caller. Traffic and list results move to the main scheduler and are
 * then mapped to UI models with the resource manager. Detail returns the response DTO unmapped,
 * and it is delivered on the IO thread. Traffic and detail turn a missing or unexpected response
 * into a NetworkException carrying the default error.
 */
package it.tim.data.repositories.line.movements

import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.line.movements.MovementsDataSource
import it.tim.data.datasources.remote.dto.line.movements.MovementsDetailRequestDTO
import it.tim.data.datasources.remote.dto.line.movements.MovementsDetailResponseDTO
import it.tim.data.datasources.remote.dto.line.movements.MovementsRequestDTO
import it.tim.data.datasources.remote.dto.line.movements.MovementsResponseDTO
import it.tim.data.datasources.remote.dto.line.movements.MovementsTrafficRequestDTO
import it.tim.data.datasources.remote.dto.line.movements.MovementsTrafficResponseDTO
import it.tim.data.extensions.toMovementsUiModel
import it.tim.data.extensions.toTrafficMovementsUiModel
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.line.movements.DetailType
import it.tim.domain.models.line.movements.MovementsUiModel
import it.tim.domain.models.line.movements.TrafficMovementsUiModel
import it.tim.domain.repositories.line.movements.MovementsRepository
import it.tim.mytim.shared.view_utils.ResourceManager
import kotlinx.coroutines.runBlocking

class MovementsRepositoryImpl(
    private val movementsDataSource: MovementsDataSource,
    private val schedulerProvider: SchedulerProvider,
    private val resourceManager: ResourceManager,
) : MovementsRepository {

    /**
     * A null from the data source becomes a NetworkException thrown inside fromCallable, so
     * subscribers get it as onError. Because the map comes after observeOn, the UI-model
     * conversion runs on the main scheduler.
     */
    override fun getTrafficMovements(lineNumber: String, period: String): Single<TrafficMovementsUiModel> =
        Single.fromCallable {
            runBlocking {
                movementsDataSource.getTrafficMovements(lineNumber, MovementsTrafficRequestDTO(period = period))
            } ?: throw NetworkException(
                ErrorResponse.defaultError(),
            )
        }.subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map { it.toTrafficMovementsUiModel(resourceManager) }

    /**
     * With no observeOn, the subscriber receives the DTO on the IO scheduler unless the caller
     * switches threads. Not every argument reaches the request: which ones are sent depends on the
     * detail type.
     */
    override fun getMovementsDetail(
        lineNumber: String,
        type: String,
        period: String,
        itemPerPage: Int,
        source: String,
        pageNumber: Int?,
        paidOnly: Boolean?,
        utId: String,
        pageTimestamp: String
    ): Single<MovementsDetailResponseDTO> =
        Single.fromCallable {
            runBlocking {
                // Category types are paged and filtered; other types are looked up by id and timestamp
                when (DetailType.fromString(type)) {
                    // These three types send pageNumber and paidOnly, and utid and pageTimestamp
                    // stay at the DTO defaults. For example, itemPerPage 20 with pageNumber 2 asks
                    // for movementsPerPage 20, page 2.
                    DetailType.CATDATI, DetailType.CATMESS, DetailType.CATVOCE ->
                        when (val response = movementsDataSource.getMovementDetail(
                            lineNumber,
                            type,
                            MovementsDetailRequestDTO(
                                period = period,
                                pageNumber = pageNumber,
                                movementsPerPage = itemPerPage,
                                onlyPaidMovements = paidOnly,
                                sourceService = source
                            )
                        )) {
                            is MovementsDetailResponseDTO ->
                                response
                            else -> {
                                // A null response also lands here, because an `is` check never
                                // matches null.
                                throw NetworkException(ErrorResponse.defaultError())
                            }
                        }
                    else -> {
                        // All other types, including whatever fromString maps unknown strings to,
                        // send utId and pageTimestamp instead. pageNumber and paidOnly are left
                        // out of these requests.
                        when (val response = movementsDataSource.getMovementDetail(
                            lineNumber,
                            type,
                            MovementsDetailRequestDTO(period = period,
                                movementsPerPage = itemPerPage,
                                sourceService = source,
                                utid = utId,
                                pageTimestamp = pageTimestamp
                            )
                        )) {
                            is MovementsDetailResponseDTO ->
                                response
                            else -> throw NetworkException(ErrorResponse.defaultError())
                        }
                    }
                }
            }
        }.subscribeOn(schedulerProvider.ioScheduler)

    /**
     * The raw response goes straight into map on the main scheduler. Its conversion to
     * MovementsUiModel happens in toMovementsUiModel.
     */
    override fun getMovements(lineNumber: String, period: String): Single<MovementsUiModel> =
        Single.fromCallable {
            runBlocking {
                movementsDataSource.getMovements(lineNumber, MovementsRequestDTO(period = period))
            }
        }.subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map { it.toMovementsUiModel(resourceManager) }

}
