/*
 * Serves the user document list and single documents from canned responses through loadMock from
 * BaseMockImpl.
 */
package it.tim.mytim.features.profile.network.impl

import it.tim.data.datasources.remote.datasources.UserDocumentsDataSource
import it.tim.data.datasources.remote.dto.user.documents.UserDocumentListResponseDTO
import it.tim.mytim.core.BaseMockImpl
import it.tim.mytim.features.profile.network.response.PdfDocumentResponseDTO

class UserDocumentsMockImpl : BaseMockImpl(), UserDocumentsDataSource  {
    /**
     * Every documentID maps to the same fixed path, so every document request gets the same mock
     * response.
     */
    override suspend fun getDocument(documentID: String): PdfDocumentResponseDTO {
        return loadMock("/api/co/documents/document", PdfDocumentResponseDTO::class.java)
    }

    override suspend fun getDocumentList(): UserDocumentListResponseDTO {
        return loadMock("/api/co/documents/listV3", UserDocumentListResponseDTO::class.java)
    }
}
