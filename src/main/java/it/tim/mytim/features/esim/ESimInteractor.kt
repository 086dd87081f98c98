/*
 * Lets presenters request an eSIM QR code by delegating to an ESimRepository that Koin injects
 * lazily. The call returns a Single that emits the generated QR code response.
 */
package it.tim.mytim.features.esim

import io.reactivex.Single
import it.tim.data.datasources.remote.dto.ESimRequestDTO
import it.tim.data.datasources.remote.dto.GenerateQrCodeResponseDTO
import it.tim.domain.repositories.ESimRepository
import it.tim.mytim.core.SessionInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ESimInteractor : SessionInteractor(), KoinComponent {

    private val repository: ESimRepository by inject()

    fun requestQrCode(eSimRequestDTO: ESimRequestDTO): Single<GenerateQrCodeResponseDTO> =
        repository.generateQrCode(eSimRequestDTO)
}
