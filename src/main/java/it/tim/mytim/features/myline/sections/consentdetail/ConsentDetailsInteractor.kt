/*
 * Passes consent requests for a line straight to MyLineRepository. Reading returns a Single of the
 * consent response and sending returns a Completable, with no transformation in between.
 */
package it.tim.mytim.features.myline.sections.consentdetail

import io.reactivex.Completable
import io.reactivex.Single
import it.tim.data.datasources.remote.dto.myline.ConsentGetResponseDTO
import it.tim.data.datasources.remote.dto.myline.ConsentSendRequestDTO
import it.tim.domain.repositories.MyLineRepository
import it.tim.mytim.core.BaseInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ConsentDetailsInteractor : BaseInteractor(), KoinComponent {
    /**
     * Koin resolves the repository lazily, on first access rather than at construction.
     */
    private val repository: MyLineRepository by inject()

    fun getConsentDetails(lineNumber: String): Single<ConsentGetResponseDTO> {
        return repository.getConsent(lineNumber)
    }

    fun updateConsents(lineNumber: String, requestModel: ConsentSendRequestDTO): Completable {
        return repository.sendConsent(lineNumber, requestModel)
    }
}
