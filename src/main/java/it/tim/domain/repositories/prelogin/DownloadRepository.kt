package it.tim.domain.repositories.prelogin

import io.reactivex.Single
import it.tim.domain.models.prelogin.FileUiModel

interface DownloadRepository {
    /**
     * url, mimeType and fileName are all strings, so argument order is unchecked.
     */
    fun downloadFile(
        url: String,
        mimeType: String,
        fileName: String
    ): Single<FileUiModel>
}
