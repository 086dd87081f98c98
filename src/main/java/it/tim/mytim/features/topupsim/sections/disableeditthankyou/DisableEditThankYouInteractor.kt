/*
 * Wraps a Koin-injected PaperlessRepository behind two Completable calls keyed by msisdn. Each
 * call builds a request DTO and returns the repository's stream.
 */
package it.tim.mytim.features.topupsim.sections.disableeditthankyou

import io.reactivex.Completable
import it.tim.data.datasources.remote.dto.user.paperless.EditEmailInvoiceRequestDTO
import it.tim.data.datasources.remote.dto.user.paperless.SendEmailVerifyRequestDTO
import it.tim.domain.repositories.PaperlessRepository
import it.tim.mytim.core.SessionInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DisableEditThankYouInteractor : SessionInteractor(), KoinComponent {

    private val repository by inject<PaperlessRepository>()

    /**
     * The request is built with a null value, so a null is what gets saved for that msisdn.
     */
    fun updateEmailInvoice(msisdn: String): Completable =
        repository.saveInvoiceEmail(
            msisdn,
            EditEmailInvoiceRequestDTO(null)
        )

    /**
     * ignoreElement drops the value the repository emits, so callers see only completion or an
     * error.
     */
    fun sendEmailVerification(msisdn: String): Completable =
        repository.sendEmailVerify(
            SendEmailVerifyRequestDTO(msisdn)
        )
            .ignoreElement()
}
