/*
 * Implements BillsDataSource by loading stored responses instead of calling a server. Each method
 * builds a path under /api/fatture and passes it to loadMock or readMockFile from BaseMockImpl,
 * with the DTO class it should be parsed into. Apart from the filter, every path is fixed.
 */
package it.tim.mytim.features.bills.network.impl

import android.util.Base64

import it.tim.data.datasources.remote.datasources.line.bills.BillsDataSource
import it.tim.data.datasources.remote.dto.line.bills.BillsInformationResponseDTO
import it.tim.data.datasources.remote.dto.line.bills.DownloadBillPdfRequestDTO
import it.tim.data.datasources.remote.dto.line.bills.ReportBillPaymentRequestDTO
import it.tim.data.datasources.remote.dto.line.bills.ReportBillPaymentResponseDTO
import it.tim.mytim.core.BaseMockImpl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody

class BillsAPIMockImpl : BaseMockImpl(), BillsDataSource {
    override suspend fun getFwaBillsInformation(lineNumber: String): BillsInformationResponseDTO {
        return loadMock("/api/fatture/349876556/LST/V2", BillsInformationResponseDTO::class.java)
    }

    override suspend fun getBillsInformationByFilter(lineNumber: String, filter: String): BillsInformationResponseDTO {
        // Only the filter changes the path. For example, filter LST loads the same resource as
        // getFwaBillsInformation.
        return loadMock("/api/fatture/349876556/$filter/V2", BillsInformationResponseDTO::class.java)
    }

    override suspend fun downloadBillPdf(lineNumber: String, pdfRequestModel: DownloadBillPdfRequestDTO): ResponseBody {
        return withContext(Dispatchers.IO) {
            // The stored text is Base64-decoded to raw bytes and wrapped in an OkHttp
            // ResponseBody. Reading and decoding run on Dispatchers.IO, so the calling dispatcher
            // is not blocked.
            Base64.decode(readMockFile("/api/fatture/downloadPDF/123/2018/1"), Base64.DEFAULT)
                .toResponseBody()
        }
    }

    override suspend fun reportBillPayment(lineNumber: String, reportBillPaymentRequest: ReportBillPaymentRequestDTO): ReportBillPaymentResponseDTO {
        return loadMock("/api/fatture/segnalaPagamento/349876556", ReportBillPaymentResponseDTO::class.java)
    }
}
