/*
 * Contract for downloading a cart's summary or contract PDF, each call taking the cart id plus
 * extra request headers as a map.
 */
package it.tim.domain.repositories

import io.reactivex.Single
import it.tim.domain.models.pdf.PdfUiModel

interface DownloadPdfRepository {

    fun downloadCartSummaryPdf(cartId: String, customHeaders: Map<String, String>): Single<PdfUiModel>

    fun downloadCartContractPdf(cartId: String, customHeaders: Map<String, String>): Single<PdfUiModel>
}
