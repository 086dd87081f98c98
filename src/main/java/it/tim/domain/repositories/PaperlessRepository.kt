/*
 * Contract for paperless invoicing: reading a line's paperless and email status, confirming mail
 * or email invoicing, editing the invoice email online or offline, and sending an email
 * verification. Both confirm calls return a ConfirmInvoiceUiModel, the edit and save calls return
 * Completable, and the status reads return UI models, so implementations map remote DTOs to domain
 * models.
 */
package it.tim.domain.repositories

import io.reactivex.Completable
import io.reactivex.Single
import it.tim.data.datasources.remote.dto.user.paperless.ConfirmEmailInvoiceRequestDTO
import it.tim.data.datasources.remote.dto.user.paperless.ConfirmMailInvoiceRequestDTO
import it.tim.data.datasources.remote.dto.user.paperless.EditEmailInvoiceNoConnectivityRequestDTO
import it.tim.data.datasources.remote.dto.user.paperless.EditEmailInvoiceRequestDTO
import it.tim.data.datasources.remote.dto.user.paperless.SendEmailVerifyRequestDTO
import it.tim.domain.models.user.paperless.ConfirmInvoiceUiModel
import it.tim.domain.models.user.paperless.PaperLessEmailStatusUiModel
import it.tim.domain.models.user.paperless.PaperLessIp2CliUiModel
import it.tim.domain.models.user.paperless.PaperLessStatusUiModel

interface PaperlessRepository {

    fun getPaperlessStatus(lineNumber: String): Single<PaperLessStatusUiModel>
    fun confirmMailInvoice(
        lineNumber: String,
        confirmMailInvoiceRequestDTO: ConfirmMailInvoiceRequestDTO
    ): Single<ConfirmInvoiceUiModel>
    /**
     * Takes no line number, unlike the other status reads.
     */
    fun getPaperlessIp2Cli(): Single<PaperLessIp2CliUiModel>
    fun getPaperlessEmailStatus(lineNumber: String): Single<PaperLessEmailStatusUiModel>
    /**
     * updateInvoiceEmail and saveInvoiceEmail share the same parameters and request DTO; only the
     * implementation tells them apart.
     */
    fun updateInvoiceEmail(lineNumber: String, editEmailInvoiceRequestDTO: EditEmailInvoiceRequestDTO): Completable
    fun confirmEmailInvoice(
        lineNumber: String,
        confirmEmailInvoiceRequestDTO: ConfirmEmailInvoiceRequestDTO
    ): Single<ConfirmInvoiceUiModel>
    /**
     * Takes no line number, and its result is a plain String.
     */
    fun sendEmailVerify(sendEmailVerifyRequestDTO: SendEmailVerifyRequestDTO): Single<String>

    fun saveInvoiceEmail(lineNumber: String, editEmailInvoiceRequestDTO: EditEmailInvoiceRequestDTO): Completable
    /**
     * The offline edit uses its own no-connectivity request DTO and takes no line number.
     */
    fun editEmailInvoiceOffline(editEmailInvoiceNoConnectivityRequestDTO: EditEmailInvoiceNoConnectivityRequestDTO): Completable
}
