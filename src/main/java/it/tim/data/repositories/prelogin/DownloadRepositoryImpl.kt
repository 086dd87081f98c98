package it.tim.data.repositories.prelogin

import android.content.Context
import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.common.DownloadFileDataSource
import it.tim.domain.models.prelogin.FileUiModel
import it.tim.domain.repositories.prelogin.DownloadRepository
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody

class DownloadRepositoryImpl(
    private val context: Context,
    private val downloadFileDataSource: DownloadFileDataSource,
    private val schedulerProvider: SchedulerProvider
) : DownloadRepository {

    override fun downloadFile(url: String, mimeType: String, fileName: String): Single<FileUiModel> {
        return Single.fromCallable {
            runBlocking { downloadFileDataSource.downloadFile(url) }
        }
            .subscribeOn(schedulerProvider.ioScheduler)
            .map { body: ResponseBody ->
                // The downloaded file is stored as a temporary file in the cache's "public" folder
                val parentDirectory = File(context.cacheDir, "public").also { it.mkdirs() }
                // Name is split at the first dot, extension at the last: "report.v2.pdf" gives
                // "report" and ".pdf". A name without a dot gets no extension, and a base
                // shorter than three characters is padded, as createTempFile requires.
                val baseName = fileName.substringBefore(".").padEnd(3, '_')
                val fileExtension = fileName.substringAfterLast(".", "")
                // createTempFile adds a unique part between base and extension, so repeated
                // downloads of one name never overwrite each other.
                val suffix = if (fileName.contains(".")) ".$fileExtension" else ""
                val file = File.createTempFile(baseName, suffix, parentDirectory).apply {
                    this.deleteOnExit()
                }

                // Both streams close even if copying fails. There is no observeOn, so the result
                // arrives on the IO thread.
                FileOutputStream(file).use { fileOutputStream ->
                    body.byteStream().use { inputStream ->
                        inputStream.copyTo(fileOutputStream)
                    }
                    fileOutputStream.flush()
                }
                FileUiModel(
                    path = file.absolutePath,
                    mimeType = mimeType,
                )
            }
    }

    companion object
}
