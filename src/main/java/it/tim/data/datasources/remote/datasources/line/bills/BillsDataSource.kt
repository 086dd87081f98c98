/*
 * Retrofit service for one line's bills: it lists FWA bills or bills by filter, reports a bill
 * payment and downloads a bill PDF. Retrofit generates the implementation, and each suspend call
 * either returns the decoded body or throws when the HTTP call fails.
 */
package it.tim.data.datasources.remote.datasources.line.bills

import it.tim.data.datasources.remote.dto.line.bills.BillsInformationResponseDTO
import it.tim.data.datasources.remote.dto.line.bills.DownloadBillPdfRequestDTO
import it.tim.data.datasources.remote.dto.line.bills.ReportBillPaymentRequestDTO
import it.tim.data.datasources.remote.dto.line.bills.ReportBillPaymentResponseDTO

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface BillsDataSource {
    @GET("api/fattureFwa/{lineNumber}")
    suspend fun getFwaBillsInformation(
        @Path("lineNumber") lineNumber: String
    ): BillsInformationResponseDTO

    @POST("api/fatture/v2/segnalaPagamento/{lineNumber}")
    suspend fun reportBillPayment(
        @Path("lineNumber") lineNumber: String,
        @Body reportBillPaymentRequest: ReportBillPaymentRequestDTO
    ): ReportBillPaymentResponseDTO

    /**
     * The filter is placed in the URL as a path segment, so Retrofit URL-encodes it. The result
     * decodes into the same BillsInformationResponseDTO as the FWA call.
     */
    @GET("api/fatture/v3/{lineNumber}/{filter}")
    suspend fun getBillsInformationByFilter(
        @Path("lineNumber") lineNumber: String,
        @Path("filter") filter: String
    ): BillsInformationResponseDTO

    /**
     * Returns the raw ResponseBody instead of a DTO. The caller must read the stream and close it,
     * and the stream can be read only once.
     */
    @POST("api/downloadFatturaPDF/{lineNumber}")
    suspend fun downloadBillPdf(
        @Path("lineNumber") lineNumber: String,
        @Body pdfRequestModel: DownloadBillPdfRequestDTO
    ): ResponseBody
}
