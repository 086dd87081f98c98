/*
 * Serves the contract-data requests and the PDF download from bundled mock responses instead of
 * the network, by implementing both the contract-data and the file-download data source
 * interfaces.
 */
package it.tim.mytim.features.myline.sections.move.network

import android.util.Base64
import it.tim.data.datasources.remote.datasources.common.DownloadFileDataSource
import it.tim.data.datasources.remote.datasources.line.contractdata.LandLineContractDataDataSource
import it.tim.data.datasources.remote.dto.line.contractdata.CheckCeasingResponseDTO
import it.tim.data.datasources.remote.dto.line.contractdata.LandLineContractDataResponseDTO
import it.tim.mytim.core.BaseMockImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody

class LandLineContractDataMockImpl : BaseMockImpl(), LandLineContractDataDataSource, DownloadFileDataSource {

    /**
     * The line number is ignored: every call loads the same fixed mock path, so all lines get the
     * same response.
     */
    override suspend fun checkCeasing(lineNumber: String): CheckCeasingResponseDTO =
        loadMock("/api/cessazione/linea/349876556/check", CheckCeasingResponseDTO::class.java)

    override suspend fun getContractData(lineNumber: String): LandLineContractDataResponseDTO =
        loadMock("/api/manage/349876556/contract/data",
            LandLineContractDataResponseDTO::class.java)

    /**
     * The url is ignored. The mock file's text is Base64-decoded into raw bytes and wrapped as a
     * ResponseBody, so callers can read it like a real download. This work runs on Dispatchers.IO,
     * not on the caller's thread.
     */
    override suspend fun downloadFile(url: String): ResponseBody =
        withContext(Dispatchers.IO) {
            Base64.decode(readMockFile("/api/dati/contratto/download/pdf"), Base64.DEFAULT).toResponseBody()
        }
}
