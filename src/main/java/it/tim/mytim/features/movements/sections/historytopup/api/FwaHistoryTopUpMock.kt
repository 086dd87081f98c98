/*
 * Implements FWATopUpDataSource with both suspend methods loading a fixed resource path through
 * BaseMockImpl.loadMock and deserializing it into the matching DTO class. Each method returns the
 * same response whatever lineNumber is passed.
 */
package it.tim.mytim.features.movements.sections.historytopup.api

import it.tim.data.datasources.remote.datasources.line.fwa.FWATopUpDataSource
import it.tim.data.datasources.remote.dto.line.fwa.FwaHistoryResponseDTO
import it.tim.data.datasources.remote.dto.line.fwa.FwaHistoryTopUpResponseDTO
import it.tim.mytim.core.BaseMockImpl

class FwaHistoryTopUpMock: BaseMockImpl(), FWATopUpDataSource {

    override suspend fun getTopUpStatus(lineNumber: String): FwaHistoryTopUpResponseDTO {
        return loadMock("/api/temporaryoffer/0600000000/recharge/status", FwaHistoryTopUpResponseDTO::class.java)
    }

    override suspend fun getFwaHistory(lineNumber: String): FwaHistoryResponseDTO {
        return loadMock("/api/temporaryoffer/3330000000/chronology", FwaHistoryResponseDTO::class.java)
    }

}
