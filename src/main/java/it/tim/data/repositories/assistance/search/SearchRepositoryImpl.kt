/*
 * Downloads a document and writes its bytes into a file under the given directory, then returns
 * the saved path together with the MIME type. A blank URL fails at once without a network call.
 * Otherwise the blocking fetch, the write and the mapping all run on the IO scheduler, and any
 * write failure becomes a FileSavingException.
 */
package it.tim.data.repositories.assistance.search

import io.reactivex.Single

import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.assistance.search.SearchDataSource
import it.tim.domain.exceptions.InvalidDataException
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.assistance.search.DocumentDataUiModel
import it.tim.domain.repositories.assistance.search.SearchRepository
import it.tim.mytim.exceptions.FileSavingException

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.runBlocking

import okhttp3.ResponseBody

import timber.log.Timber

class SearchRepositoryImpl(
    private val searchDataSource: SearchDataSource,
    private val schedulerProvider: SchedulerProvider
) : SearchRepository {
    override fun downloadDocument(
        directory: File,
        url: String,
        mimeType: String,
        filename: String
    ): Single<DocumentDataUiModel> {
        // This check runs when the method is called, not on subscription.
        if (url.isBlank()) {
            return Single.error(InvalidDataException("Missing URL"))
        }

        return Single.fromCallable { fetchDocument(url) }
            .map { responseBody ->
                val savingOutcome = runCatching {
                    val file = File(directory, filename)
                    // A filename such as "../x" resolves outside the directory. The check then
                    // throws, runCatching yields null, and nothing is written.
                    check(isInsideDirectory(directory, file))
                    FileOutputStream(file).use {
                        // bytes() reads the whole body into memory before writing.
                        it.write(responseBody.bytes())
                        it.flush()
                    }
                    file.absolutePath
                }.getOrNull()
                // The body is closed after runCatching, so it is released whether the write
                // succeeded or failed.
                responseBody.close()
                val savedFilePath = savingOutcome
                    ?: throw FileSavingException("Unable to save file $filename")

                Timber.tag(TAG).e("File saved successfully: $filename")
                DocumentDataUiModel(savedFilePath, mimeType)
            }
            .subscribeOn(schedulerProvider.ioScheduler)
    }

    private fun isInsideDirectory(directory: File, file: File): Boolean {
        // With directory /data/docs the base is "/data/docs/". A file at /data/docs2/a is then
        // rejected, though a bare "/data/docs" prefix would accept it. trimEnd avoids a doubled
        // separator when the canonical path is the root.
        val basePath = directory.canonicalPath.trimEnd(File.separatorChar) + File.separator
        return file.canonicalPath.startsWith(basePath)
    }

    /**
     * A null response from the data source becomes a NetworkException, which fails the Single.
     */
    private fun fetchDocument(url: String): ResponseBody =
        runBlocking {
            searchDataSource.getSearchResult(url)
        } ?: throw NetworkException(ErrorResponse.generic())

    companion object {
        private val TAG = SearchRepositoryImpl::class.java.simpleName
    }
}
