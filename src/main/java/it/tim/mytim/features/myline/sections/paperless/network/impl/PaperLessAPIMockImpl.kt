/*
 * Stands in for the paperless data source. Each override ignores its arguments and returns what
 * loadMock yields for a fixed path, typed as the DTO the interface expects. Three update methods
 * share one invoice-mail path, so they return the same response. The two confirm updates share a
 * response type but read separate paths. The class holds no state of its own, so the order of
 * calls does not matter.
 */
package it.tim.mytim.features.myline.sections.paperless.network.impl

import it.tim.data.datasources.remote.datasources.line.paperless.PaperlessDataSource
import it.tim.data.datasources.remote.dto.user.paperless.ConfirmEmailInvoiceRequestDTO
import it.tim.data.datasources.remote.dto.user.paperless.ConfirmInvoiceResponseDTO
import it.tim.data.datasources.remote.dto.user.paperless.ConfirmMailInvoiceRequestDTO
import it.tim.data.datasources.remote.dto.user.paperless.EditEmailInvoiceNoConnectivityRequestDTO
import it.tim.data.datasources.remote.dto.user.paperless.EditEmailInvoiceRequestDTO
import it.tim.data.datasources.remote.dto.user.paperless.EditEmailInvoiceResponseDTO
import it.tim.data.datasources.remote.dto.user.paperless.PaperLessEmailsStatusResponseDTO
import it.tim.data.datasources.remote.dto.user.paperless.PaperLessIp2CliResponseDTO
import it.tim.data.datasources.remote.dto.user.paperless.PaperLessResponseDTO
import it.tim.data.datasources.remote.dto.user.paperless.SendEmailVerifyRequestDTO
import it.tim.data.datasources.remote.dto.user.paperless.SendEmailVerifyResponseDTO
import it.tim.mytim.core.BaseMockImpl

class PaperLessAPIMockImpl:
    BaseMockImpl(),
    PaperlessDataSource {

    /**
     * This method reads the same path as updateInvoiceMail and updateInvoiceEmailNoConnectivity,
     * so all three give an identical EditEmailInvoiceResponseDTO whatever the request.
     */
    override suspend fun updateConnectivityInvoiceEmail(
        lineNumber: String,
        editEmailInvoiceRequestDTO: EditEmailInvoiceRequestDTO
    ): EditEmailInvoiceResponseDTO = loadMock("/api/put/invoiceMail/0600000000", EditEmailInvoiceResponseDTO::class.java)

    /**
     * Takes no line number, and the connectivity check is served from its own path.
     */
    override suspend fun checkConnectivity(): PaperLessIp2CliResponseDTO = loadMock("/api/ip2number/parameters", PaperLessIp2CliResponseDTO::class.java)

    /**
     * Both the request body and the line number are ignored; only the path decides which
     * ConfirmInvoiceResponseDTO is returned.
     */
    override suspend fun updateInvoiceDeliveryMode(lineNumber: String, confirmMailInvoiceRequestDTO: ConfirmMailInvoiceRequestDTO): ConfirmInvoiceResponseDTO = loadMock("/api/post/invoiceDeliveryMode/0600000000", ConfirmInvoiceResponseDTO::class.java)

    override suspend fun getEmailsToModify(lineNumber: String): PaperLessEmailsStatusResponseDTO = loadMock("/api/invoiceDeliveryMode/email2Modify/0600000000", PaperLessEmailsStatusResponseDTO::class.java)

    /**
     * The status mock is fixed, so any lineNumber yields the same paperless status.
     */
    override suspend fun getPaperlessStatus(lineNumber: String): PaperLessResponseDTO = loadMock("/api/invoiceDeliveryMode/0600000000", PaperLessResponseDTO::class.java)

    /**
     * Uses the same response type as updateInvoiceDeliveryMode but a different path, so the two
     * confirmations can differ.
     */
    override suspend fun updateInvoiceNotificationMail(lineNumber: String, confirmEmailInvoiceRequestDTO: ConfirmEmailInvoiceRequestDTO): ConfirmInvoiceResponseDTO = loadMock("/api/put/invoiceNotificationMail/0600000000", ConfirmInvoiceResponseDTO::class.java)

    /**
     * The offline variant carries no line number, yet it reads the same invoice-mail path as the
     * connected updates.
     */
    override suspend fun updateInvoiceEmailNoConnectivity(editEmailInvoiceNoConnectivityRequestDTO: EditEmailInvoiceNoConnectivityRequestDTO): EditEmailInvoiceResponseDTO = loadMock("/api/put/invoiceMail/0600000000", EditEmailInvoiceResponseDTO::class.java)

    override suspend fun updateInvoiceMail(
        lineNumber: String,
        editEmailInvoiceRequestDTO: EditEmailInvoiceRequestDTO
    ): EditEmailInvoiceResponseDTO = loadMock("/api/put/invoiceMail/0600000000", EditEmailInvoiceResponseDTO::class.java)

    /**
     * The verification mock sits under a different path prefix from the invoice mocks.
     */
    override suspend fun sendEmailVerify(sendEmailVerifyRequestDTO: SendEmailVerifyRequestDTO):SendEmailVerifyResponseDTO = loadMock("/api/fatture/sendMailRecognitionUser", SendEmailVerifyResponseDTO::class.java)
}
