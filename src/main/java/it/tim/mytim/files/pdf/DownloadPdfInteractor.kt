/*
 * Fetches a cart's PDF through the Koin-injected repository, either the contract document or,
 * through the fallback method, the summary document; a null header map is replaced by an empty one
 * before the call.
 */
package it.tim.mytim.files.pdf

import io.reactivex.Single
import it.tim.domain.models.pdf.PdfUiModel
import it.tim.domain.repositories.DownloadPdfRepository
import it.tim.mytim.core.SessionInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DownloadPdfInteractor : SessionInteractor(), KoinComponent {
    val repository by inject<DownloadPdfRepository>()

    fun requestPdf(cartId: String, customHeaders: Map<String, String>?): Single<PdfUiModel> {
        return repository.downloadCartContractPdf(cartId, customHeaders ?: emptyMap())
    }

    fun requestPdfFallback(cartId: String, customHeaders: Map<String, String>?): Single<PdfUiModel> {
        return repository.downloadCartSummaryPdf(cartId, customHeaders ?: emptyMap())
    }
}
