/*
 * Gives the presenter Rx-wrapped access to file downloads and prospect story handling. Each call
 * is forwarded to one of two repositories, with no added logic except turning a null story list
 * into an empty one.
 */
package it.tim.mytim.features.prelogin.sections.login.sections.publichome

import io.reactivex.Completable
import io.reactivex.Single
import it.tim.domain.models.prelogin.FileUiModel
import it.tim.domain.repositories.prelogin.DownloadRepository
import it.tim.domain.repositories.prelogin.ProspectRepository
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.dto.StoryDTO
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Public web interactor
 */
class PublicWebViewInteractor : KoinComponent {

    /**
     * Koin's inject() resolves lazily, so each repository is fetched from the container on first
     * use, not at construction.
     */
    private val downloadRepository: DownloadRepository by inject()
    private val prospectRepository: ProspectRepository by inject()

    fun downloadFile(url: String, mimeType: String, fileName: String): Single<FileUiModel> =
        downloadRepository.downloadFile(url, mimeType, fileName)

    fun submitProspect(id: String): Completable = prospectRepository.acknowledgeProspect(id)

    /**
     * A null list reaches the repository as an empty list.
     */
    fun updateStories(stories: List<StoryDTO>?): Single<List<StoryDTO>> = prospectRepository.getProspectStories(
        stories.orEmpty()
    )
}
