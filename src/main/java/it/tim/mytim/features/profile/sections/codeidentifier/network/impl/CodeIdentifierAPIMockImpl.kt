/*
 * Serves canned PIN responses instead of network calls. Each of the four CodeIdentifierDataSource
 * methods passes a fixed mock path and the CodeIdentifierResponseDTO class to loadMock from
 * BaseMockImpl, then returns what it yields. changePin and createPin never read their request
 * arguments, so each method gives the same response whatever the input.
 */
package it.tim.mytim.features.profile.sections.codeidentifier.network.impl

import it.tim.data.datasources.remote.datasources.CodeIdentifierDataSource
import it.tim.data.datasources.remote.dto.user.codeidentifier.ChangePinRequestDTO
import it.tim.data.datasources.remote.dto.user.codeidentifier.CodeIdentifierResponseDTO
import it.tim.data.datasources.remote.dto.user.codeidentifier.CreatePinRequestDTO
import it.tim.mytim.core.BaseMockImpl

class CodeIdentifierAPIMockImpl : BaseMockImpl(), CodeIdentifierDataSource {

    override suspend fun changePin(changePinRequest: ChangePinRequestDTO): CodeIdentifierResponseDTO {
        return loadMock("/dca/pin/change", CodeIdentifierResponseDTO::class.java)
    }

    override suspend fun getPin() : CodeIdentifierResponseDTO {
        return loadMock("/dca/pin/get", CodeIdentifierResponseDTO::class.java)
    }

    override suspend fun createPin(createPinRequestDTO : CreatePinRequestDTO) : CodeIdentifierResponseDTO {
        return loadMock("/dca/pin/create2", CodeIdentifierResponseDTO::class.java)
    }

    override suspend fun deletePin() : CodeIdentifierResponseDTO {
        return loadMock("/dca/pin/delete", CodeIdentifierResponseDTO::class.java)
    }
}
