/*
 * Forwards a document download to the SearchRepository, which Koin injects lazily on first use,
 * and returns its Single unchanged. The caller picks the target directory, file name and mime
 * type.
 */
package it.tim.mytim.features.assistance.sections.search

import io.reactivex.Single

import it.tim.domain.models.assistance.search.DocumentDataUiModel
import it.tim.domain.repositories.assistance.search.SearchRepository
import it.tim.mytim.core.SessionInteractor

import java.io.File

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SearchInteractor : SessionInteractor(), KoinComponent {

    private val repository: SearchRepository by inject()

    fun fetchDocument(
        directory: File,
        url: String,
        mimeType: String,
        filename: String
    ): Single<DocumentDataUiModel> {
        return repository.downloadDocument(directory, url, mimeType, filename)
    }
}
