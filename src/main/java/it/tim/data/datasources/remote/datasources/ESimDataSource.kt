/*
 * Declares one Retrofit POST that sends an ESimRequestDTO as the body and decodes the reply as
 * GenerateQrCodeResponseDTO.
 */
package it.tim.data.datasources.remote.datasources

import it.tim.data.datasources.remote.dto.ESimRequestDTO
import it.tim.data.datasources.remote.dto.GenerateQrCodeResponseDTO

import retrofit2.http.Body
import retrofit2.http.POST

interface ESimDataSource {

    @POST("api/v1/generateQrCode")
    suspend fun generateQrCode(@Body requestModel: ESimRequestDTO): GenerateQrCodeResponseDTO

}
