/*
 * Declares movement lookups for a line and period: a traffic summary, a plain movements model and
 * a paged detail response DTO.
 */
package it.tim.domain.repositories.line.movements

import io.reactivex.Single
import it.tim.data.datasources.remote.dto.line.movements.MovementsDetailResponseDTO
import it.tim.domain.models.line.movements.MovementsUiModel
import it.tim.domain.models.line.movements.TrafficMovementsUiModel

interface MovementsRepository {
    fun getTrafficMovements(
        lineNumber: String,
        period: String
    ): Single<TrafficMovementsUiModel>

    /**
     * pageNumber and paidOnly are the only nullable parameters; the other seven must always be
     * supplied. Several of them are adjacent Strings, so named arguments guard the order.
     */
    fun getMovementsDetail(
        lineNumber: String,
        type: String,
        period: String,
        itemPerPage: Int,
        source: String,
        pageNumber: Int?,
        paidOnly: Boolean?,
        utId: String,
        pageTimestamp: String
    ): Single<MovementsDetailResponseDTO>

    fun getMovements(lineNumber: String, period: String): Single<MovementsUiModel>
}
