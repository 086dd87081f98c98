/*
 * Serves the movements data source from mock responses instead of the network. Each method passes
 * a path and the expected DTO class to the inherited loadMock and returns its result. The
 * lineNumber and request arguments are ignored, and all three paths share the same fixed line
 * segment. Only getMovementDetail varies its path, by the movement id.
 */
package it.tim.mytim.features.movements.network.impl

import it.tim.data.datasources.remote.datasources.line.movements.MovementsDataSource
import it.tim.data.datasources.remote.dto.line.movements.MovementsDetailRequestDTO
import it.tim.data.datasources.remote.dto.line.movements.MovementsDetailResponseDTO
import it.tim.data.datasources.remote.dto.line.movements.MovementsRequestDTO
import it.tim.data.datasources.remote.dto.line.movements.MovementsResponseDTO
import it.tim.data.datasources.remote.dto.line.movements.MovementsTrafficRequestDTO
import it.tim.data.datasources.remote.dto.line.movements.MovementsTrafficResponseDTO
import it.tim.mytim.core.BaseMockImpl

class MovementsMockImpl : BaseMockImpl(), MovementsDataSource {

    override suspend fun getTrafficMovements(
        lineNumber: String,
        movementsTrafficRequestModel: MovementsTrafficRequestDTO
    ): MovementsTrafficResponseDTO {
        return loadMock("/api/movements/349876556/CATCONS", MovementsTrafficResponseDTO::class.java)
    }

    override suspend fun getMovementDetail(
        lineNumber: String,
        id: String,
        movementsDetailRequestDTO: MovementsDetailRequestDTO
    ): MovementsDetailResponseDTO {
        // The id is appended unchanged, so each movement id maps to its own detail path.
        return loadMock("/api/movements/349876556/$id", MovementsDetailResponseDTO::class.java)
    }

    override suspend fun getMovements(
        lineNumber: String,
        movementsRequestModel: MovementsRequestDTO
    ): MovementsResponseDTO {
        return loadMock("/api/movements/349876556/AGG00", MovementsResponseDTO::class.java)
    }
}
