package it.tim.domain.repositories.assistance.search

import io.reactivex.Single
import it.tim.domain.models.assistance.search.DocumentDataUiModel
import java.io.File

interface SearchRepository {
    /**
     * Takes a java.io.File folder plus URL, type and name strings, and yields one model or an
     * error.
     */
    fun downloadDocument(
        directory: File,
        url: String,
        mimeType: String,
        filename: String,
    ) : Single<DocumentDataUiModel>
}
