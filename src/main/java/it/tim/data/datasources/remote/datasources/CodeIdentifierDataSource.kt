/*
 * Declares the Retrofit calls for a PIN resource, all on a single path. The HTTP verb picks the
 * operation: GET reads, POST creates, PUT changes, DELETE removes. Each call asks for JSON,
 * suspends until the response arrives, and decodes it into the same CodeIdentifierResponseDTO.
 */
package it.tim.data.datasources.remote.datasources

import it.tim.data.datasources.remote.dto.user.codeidentifier.ChangePinRequestDTO
import it.tim.data.datasources.remote.dto.user.codeidentifier.CodeIdentifierResponseDTO
import it.tim.data.datasources.remote.dto.user.codeidentifier.CreatePinRequestDTO

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT

interface CodeIdentifierDataSource {

    @Headers("Accept: application/json")
    @GET("api/idm/v1.1/strong/pin")
    suspend fun getPin(): CodeIdentifierResponseDTO

    /**
     * Create and change differ only in verb and request body type. Reading and deleting send no
     * body.
     */
    @Headers("Accept: application/json")
    @POST("api/idm/v1.1/strong/pin")
    suspend fun createPin(@Body createPinRequestDTO: CreatePinRequestDTO): CodeIdentifierResponseDTO

    @Headers("Accept: application/json")
    @PUT("api/idm/v1.1/strong/pin")
    suspend fun changePin(@Body changePinRequest: ChangePinRequestDTO): CodeIdentifierResponseDTO

    @Headers("Accept: application/json")
    @DELETE("api/idm/v1.1/strong/pin")
    suspend fun deletePin(): CodeIdentifierResponseDTO

}
