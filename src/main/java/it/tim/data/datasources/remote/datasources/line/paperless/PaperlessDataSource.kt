/*
 * Retrofit service for a line's paperless invoicing. It checks connectivity, reads the delivery
 * mode and the emails that can be changed, updates the invoice and notification addresses,
 * switches the delivery mode and sends a verification email. Every method adds an Accept:
 * application/json header. Several update calls reuse the same request and response DTOs, but they
 * go to different paths.
 */
package it.tim.data.datasources.remote.datasources.line.paperless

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

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface PaperlessDataSource {

    /**
     * The connectivity PUT and the v3 invoiceMail PUT take the same EditEmailInvoiceRequestDTO and
     * return the same response type. Only the path decides which endpoint handles the request.
     */
    @Headers("Accept: application/json")
    @PUT("api/fatture/connectivity/{lineNumber}")
    suspend fun updateConnectivityInvoiceEmail(
        @Path("lineNumber") lineNumber: String,
        @Body editEmailInvoiceRequestDTO: EditEmailInvoiceRequestDTO
    ): EditEmailInvoiceResponseDTO

    /**
     * This is the only call here that takes no line number and no body, so the server must work
     * out the line on its own.
     */
    @GET("api/fatture/connectivityCheck")
    @Headers("Accept: application/json")
    suspend fun checkConnectivity(): PaperLessIp2CliResponseDTO

    /**
     * Same path as getPaperlessStatus, but as a POST. Whether the path reads or changes the
     * delivery mode depends on the HTTP method.
     */
    @Headers("Accept: application/json")
    @POST("api/invoiceDeliveryMode/{lineNumber}")
    suspend fun updateInvoiceDeliveryMode(
        @Path("lineNumber") lineNumber: String,
        @Body confirmMailInvoiceRequestDTO: ConfirmMailInvoiceRequestDTO
    ): ConfirmInvoiceResponseDTO

    @GET("api/invoiceDeliveryMode/email2Modify/{lineNumber}")
    @Headers("Accept: application/json")
    suspend fun getEmailsToModify(
        @Path("lineNumber") lineNumber: String
    ): PaperLessEmailsStatusResponseDTO

    @GET("api/invoiceDeliveryMode/{lineNumber}")
    @Headers("Accept: application/json")
    suspend fun getPaperlessStatus(
        @Path("lineNumber") lineNumber: String
    ): PaperLessResponseDTO

    @Headers("Accept: application/json")
    @PUT("api/invoiceNotificationMail/{lineNumber}")
    suspend fun updateInvoiceNotificationMail(
        @Path("lineNumber") lineNumber: String,
        @Body confirmEmailInvoiceRequestDTO: ConfirmEmailInvoiceRequestDTO
    ): ConfirmInvoiceResponseDTO

    /**
     * Has no line number in the path, so everything that identifies the line must be in the
     * request body.
     */
    @Headers("Accept: application/json")
    @PUT("api/fatture/modificaCertificaMail/noConnectivity")
    suspend fun updateInvoiceEmailNoConnectivity(
        @Body editEmailInvoiceNoConnectivityRequestDTO: EditEmailInvoiceNoConnectivityRequestDTO
    ): EditEmailInvoiceResponseDTO

    @Headers("Accept: application/json")
    @PUT("api/v3/invoiceMail/{lineNumber}")
    suspend fun updateInvoiceMail(
        @Path("lineNumber") lineNumber: String,
        @Body editEmailInvoiceRequestDTO: EditEmailInvoiceRequestDTO
    ): EditEmailInvoiceResponseDTO

    /**
     * Its result type differs from the update calls' result types, so the caller handles this
     * response separately.
     */
    @Headers("Accept: application/json")
    @POST("api/fatture/sendMailRecognitionUser")
    suspend fun sendEmailVerify(
        @Body sendEmailVerifyRequestDTO: SendEmailVerifyRequestDTO
    ): SendEmailVerifyResponseDTO
}
