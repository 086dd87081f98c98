/*
 * Forwards two invoice-confirmation requests for a line to the injected repository. It returns the
 * repository's Single unchanged and adds no scheduling, mapping or error handling of its own.
 */
package it.tim.mytim.features.myline.sections.paperless.sections.settings

import io.reactivex.Single
import it.tim.data.datasources.remote.dto.user.paperless.ConfirmEmailInvoiceRequestDTO
import it.tim.data.datasources.remote.dto.user.paperless.ConfirmMailInvoiceRequestDTO
import it.tim.domain.models.user.paperless.ConfirmInvoiceUiModel
import it.tim.domain.repositories.PaperlessRepository
import it.tim.mytim.core.BaseInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PaperLessSettingsInteractor : BaseInteractor(), KoinComponent {

    /**
     * Koin resolves this lazily on first use, so a missing binding fails only when a confirm
     * method is first called.
     */
    private val paperlessRepository: PaperlessRepository by inject()

    fun confirmMailInvoice(lineNumber: String, confirmMailInvoiceRequestDTO: ConfirmMailInvoiceRequestDTO): Single<ConfirmInvoiceUiModel> {
        return paperlessRepository.confirmMailInvoice(lineNumber, confirmMailInvoiceRequestDTO)

    }

    /**
     * The request may be null here, unlike confirmMailInvoice, which requires one; the repository
     * takes a non-null one, so a null request fails there.
     */
    fun confirmEmailInvoice(lineNumber: String, confirmEmailInvoiceRequestDTO: ConfirmEmailInvoiceRequestDTO?): Single<ConfirmInvoiceUiModel> {
        // The !! throws at call time, before any Single exists, so a null request reaches the
        // caller as an exception rather than through onError.
        return paperlessRepository.confirmEmailInvoice(lineNumber, confirmEmailInvoiceRequestDTO!!)

    }
}
