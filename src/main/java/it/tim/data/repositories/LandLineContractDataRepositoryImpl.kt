/*
 * Wraps suspending data-source calls in RxJava types. Each call runs through runBlocking inside
 * fromCallable, and subscribeOn moves it to the io scheduler. Contract data is mapped to a UI
 * model, and contract confirmation becomes a Completable. A contract PDF is downloaded and written
 * into a subfolder of the app's external downloads directory. A blank line number or URL returns
 * an InvalidDataException error without reaching any data source.
 */
package it.tim.data.repositories

import android.content.Context
import android.net.Uri
import android.os.Environment
import io.reactivex.Completable
import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.common.DownloadFileDataSource
import it.tim.data.datasources.remote.datasources.line.contractdata.LandLineContractDataDataSource
import it.tim.data.datasources.remote.dto.line.contractdata.LandLineContractDataResponseDTO
import it.tim.data.extensions.toLandLineContractDataUiModel
import it.tim.domain.exceptions.InvalidDataException
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.line.contractdata.LandLineContractDataUiModel
import it.tim.domain.models.line.contractdata.PdfDataUiModel
import it.tim.domain.repositories.LandLineContractDataRepository
import it.tim.mytim.exceptions.FileSavingException
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody

class LandLineContractDataRepositoryImpl(
    private val context: Context,
    private val landLineContractDataDataSource: LandLineContractDataDataSource,
    private val downloadFileDataSource: DownloadFileDataSource,
    private val schedulerProvider: SchedulerProvider
) : LandLineContractDataRepository {
    override fun getLandLineContractData(lineNumber: String): Single<LandLineContractDataUiModel> {
        val single: Single<LandLineContractDataResponseDTO> = if (lineNumber.isBlank()) {
            Single.error(InvalidDataException("Missing line"))
        } else {
            Single.fromCallable {
                runBlocking { landLineContractDataDataSource.getContractData(lineNumber) }
            }
        }
        // Because subscribeOn is applied, the blocking fetch runs on the io scheduler. The map
        // comes after observeOn, so the DTO-to-UI conversion runs on the main scheduler.
        return single
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map { it.toLandLineContractDataUiModel() }
    }

    override fun generateContractPdf(pdfDataUiModel: PdfDataUiModel): Single<String> {
        if (pdfDataUiModel.url.isBlank()) {
            return Single.error(InvalidDataException("Missing URL"))
        }
        return Single.fromCallable {
            runBlocking { downloadFileDataSource.downloadFile(pdfDataUiModel.url) }
        }.map { responseBody: ResponseBody ->
            val fileName = pdfDataUiModel.filename.ifBlank {
                // A blank filename falls back to the URL's last path segment, or a random UUID
                // name if there is none. The suffix check is case-sensitive: a blank filename with
                // URL ".../docs/contract" gives "contract.pdf", while a filename "A.PDF" becomes
                // "A.PDF.pdf".
                val uri = Uri.parse(pdfDataUiModel.url)
                uri?.lastPathSegment ?: "${UUID.randomUUID()}.pdf"
            }.let { string ->
                if (string.endsWith(".pdf")) {
                    string
                } else {
                    "$string.pdf"
                }
            }
            val dir = File(
                context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                DIR_NAME
            )
            // If the subfolder is missing and cannot be created, the Single fails with a
            // NetworkException carrying the default error.
            if (!dir.exists() && !dir.mkdirs()) {
                throw NetworkException(ErrorResponse.defaultError())
            }
            val file = File(
                dir,
                fileName
            )
            // A name that resolves outside the subfolder is rejected before anything is written.
            // For example, "../x.pdf" has a canonical path in the parent directory.
            if (!file.canonicalPath.startsWith(dir.canonicalPath + File.separator)) {
                throw FileSavingException("Unable to save file $fileName")
            }
            // Any exception while copying or flushing becomes null here and then a
            // FileSavingException. Both streams are closed by use either way, and success yields
            // the file's absolute path.
            runCatching {
                FileOutputStream(file).use { output ->
                    responseBody.byteStream().use { input ->
                        input.copyTo(output)
                    }
                    output.flush()
                }
            }.getOrNull()?.let {
                file.absolutePath
            } ?: throw FileSavingException("Unable to save file $fileName")
        }.subscribeOn(schedulerProvider.ioScheduler)
    }

    override fun confirmContractData(lineNumber: String): Completable {
        if (lineNumber.isBlank()) {
            return Completable.error(InvalidDataException("Missing line"))
        }
        return Single.fromCallable {
            // A null result from the ceasing check is reported as a NetworkException with the
            // default error.
            runBlocking { landLineContractDataDataSource.checkCeasing(lineNumber) }
                ?: throw NetworkException(ErrorResponse.defaultError())
        }.subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .flatMapCompletable {
                // An error code of FOL006 is rethrown as a NetworkException with that value as
                // both code and message. Any other code completes normally.
                if ("FOL006" == it.errorCode) {
                    throw NetworkException(
                        ErrorResponse(
                            errorCode = "FOL006",
                            errorMessage = "FOL006"
                        )
                    )
                }
                Completable.complete()
            }
    }

    companion object {
        /**
         * Subfolder created under the external downloads directory to hold saved contract PDFs.
         */
        private const val DIR_NAME = "contract_data"
    }
}
