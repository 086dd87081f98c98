/*
 * Declares two JSON calls: one lists the user's documents, and one fetches a single document by
 * id.
 */
package it.tim.data.datasources.remote.datasources

import it.tim.data.datasources.remote.dto.user.documents.UserDocumentListResponseDTO
import it.tim.mytim.features.profile.network.response.PdfDocumentResponseDTO

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface UserDocumentsDataSource {

    @GET("api/co/documents/listV3")
    @Headers("Accept: application/json")
    suspend fun getDocumentList(): UserDocumentListResponseDTO

    /**
     * The id is sent as the idDocument query parameter, not in the path.
     */
    @GET("api/co/documents/document")
    @Headers("Accept: application/json")
    suspend fun getDocument(@Query("idDocument") documentID: String): PdfDocumentResponseDTO

}
