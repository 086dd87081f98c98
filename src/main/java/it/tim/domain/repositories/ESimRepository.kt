/*
 * Contract for requesting an eSIM QR code; it takes and returns remote DTOs rather than domain
 * models.
 */
package it.tim.domain.repositories

import io.reactivex.Single
import it.tim.data.datasources.remote.dto.ESimRequestDTO
import it.tim.data.datasources.remote.dto.GenerateQrCodeResponseDTO
import retrofit2.http.Body

interface ESimRepository {

    fun generateQrCode(@Body requestModel: ESimRequestDTO): Single<GenerateQrCodeResponseDTO>
}
