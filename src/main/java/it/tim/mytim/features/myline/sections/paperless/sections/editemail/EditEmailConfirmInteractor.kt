/*
 * Backs the edit-email confirmation step by passing update and clear requests to the lazily
 * injected paperless repository. Each method returns a Completable for the caller to subscribe to.
 */
package it.tim.mytim.features.myline.sections.paperless.sections.editemail

import io.reactivex.Completable

import it.tim.data.datasources.remote.dto.user.paperless.EditEmailInvoiceNoConnectivityRequestDTO
import it.tim.data.datasources.remote.dto.user.paperless.EditEmailInvoiceRequestDTO
import it.tim.domain.repositories.PaperlessRepository
import it.tim.mytim.core.BaseInteractor

import kotlin.Lazy

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class EditEmailConfirmInteractor :
    BaseInteractor(),
    KoinComponent {
    private val repository: Lazy<PaperlessRepository> = inject<PaperlessRepository>()

    /**
     * Clearing sends a request with a null email through saveInvoiceEmail, not through
     * updateInvoiceEmail.
     */
    fun clearInvoiceEmail(lineNumber: String): Completable = getRepository().saveInvoiceEmail(lineNumber, EditEmailInvoiceRequestDTO(null))

    /**
     * The request may be null; the repository takes a non-null one, so a null request fails there.
     */
    fun updateInvoiceEmail(lineNumber: String, editEmailInvoiceRequestDTO: EditEmailInvoiceRequestDTO?): Completable = repository.value.updateInvoiceEmail(
        lineNumber = lineNumber,
        editEmailInvoiceRequestDTO = editEmailInvoiceRequestDTO!!
    )

    /**
     * On the offline path the request carries no separate line number and goes to
     * editEmailInvoiceOffline.
     */
    fun updateInvoiceEmailNoConnectivity(editEmailInvoiceNoConnectivityRequestDTO: EditEmailInvoiceNoConnectivityRequestDTO): Completable = getRepository().editEmailInvoiceOffline(editEmailInvoiceNoConnectivityRequestDTO)

    /**
     * Reading value resolves the Koin binding on first use, and later calls reuse it.
     */
    private fun getRepository(): PaperlessRepository = repository.value
}
