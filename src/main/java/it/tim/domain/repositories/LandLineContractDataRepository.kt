/*
 * Contract for a landline's contract data: loading it, confirming it and generating its PDF.
 */
package it.tim.domain.repositories

import io.reactivex.Completable
import io.reactivex.Single
import it.tim.domain.models.line.contractdata.LandLineContractDataUiModel
import it.tim.domain.models.line.contractdata.PdfDataUiModel

interface LandLineContractDataRepository {

    fun getLandLineContractData(lineNumber: String): Single<LandLineContractDataUiModel>
    fun confirmContractData(lineNumber: String): Completable
    /**
     * Unlike the other two calls, this takes a PDF data model instead of a line number and emits a
     * plain String.
     */
    fun generateContractPdf(pdfDataUiModel: PdfDataUiModel): Single<String>
}
