/*
 * Answers every domiciliation data-source call with a canned response loaded through loadMock from
 * WalletMockImpl. Each method passes a fixed path plus the class to parse into. The methods never
 * use their arguments, so every call of a method returns the same result.
 */
package it.tim.mytim.features.bills.section.domiciliation.network.impl

import it.tim.data.datasources.remote.datasources.line.domiciliation.DomiciliationDataSource
import it.tim.data.datasources.remote.dto.BaseResponseModel
import it.tim.data.datasources.remote.dto.line.domiciliation.DomiciliationCdCRequestDTO
import it.tim.data.datasources.remote.dto.line.domiciliation.DomiciliationRequestDTO
import it.tim.data.datasources.remote.dto.line.domiciliation.DomiciliationStatusResponseDTO
import it.tim.mytim.features.common.network.impl.WalletMockImpl

class DomiciliationMockImpl : DomiciliationDataSource, WalletMockImpl() {
    override suspend fun updateDomiciliation(
        lineNumber: String,
        domiciliationRequest: DomiciliationRequestDTO
    ): BaseResponseModel {
        // Update and delete differ only by the suffix after the same base path.
        return loadMock("/api/domiciliation/0612345678/PUT", BaseResponseModel::class.java)
    }

    override suspend fun deleteDomiciliation(lineNumber: String): BaseResponseModel {
        return loadMock("/api/domiciliation/0612345678/DELETE", BaseResponseModel::class.java)
    }

    override suspend fun createCdcDomiciliation(cdcDomiciliationRequestDTO: DomiciliationCdCRequestDTO): BaseResponseModel {
        // Uses the same POST mock as createDomiciliation, so both create calls return the same
        // response.
        return loadMock("/api/domiciliation/0612345678/POST", BaseResponseModel::class.java)
    }

    override suspend fun createDomiciliation(domiciliationRequest: DomiciliationRequestDTO): BaseResponseModel {
        return loadMock("/api/domiciliation/0612345678/POST", BaseResponseModel::class.java)
    }

    override suspend fun getDomiciliationStatus(lineNumber: String): DomiciliationStatusResponseDTO {
        // The status mock has no method suffix and is parsed as a status DTO rather than a base
        // response.
        return loadMock(
            "/api/domiciliation/0612345678",
            DomiciliationStatusResponseDTO::class.java
        )
    }
}
