/*
 * Serves profile data and user documents, mostly by passing calls straight through to injected
 * repositories. A profile can be read from the session, with a repository fetch used instead when
 * that read fails. Each profile fetched from the repository is stored in the session, so later
 * session reads can find it.
 */
package it.tim.mytim.features.profile

import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.domain.models.profile.ProfileInfoUiModel
import it.tim.domain.models.user.ProfileUiModel
import it.tim.domain.models.user.documents.UserDocumentUiModel
import it.tim.domain.repositories.ProfileRepository
import it.tim.domain.repositories.UserDocumentsRepository
import it.tim.mytim.core.SessionInteractor
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer.OpenPdfUiModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

open class ProfileInteractor : SessionInteractor(), KoinComponent {

    protected val profileRepository: ProfileRepository by inject()
    private val userDocumentsRepository: UserDocumentsRepository by inject()
    private val schedulerProvider: SchedulerProvider by inject()

    fun openDocumentPdf(documentID: String, sectionId: Int): Single<OpenPdfUiModel> = userDocumentsRepository.openDocumentPdf(documentID, sectionId)

    fun getUserDocuments(): Single<List<UserDocumentUiModel>> = userDocumentsRepository.getUserDocuments()

    fun getProfileInfo(): Single<ProfileInfoUiModel> = profileRepository.getProfileInfo()

    // Reads the profile cached in the session and falls back to the repository on error.
    fun getProfile(fromSession: Boolean): Single<ProfileUiModel> = if(fromSession) {
        // Calling through super always uses the SessionInteractor implementation, even if a
        // subclass overrides getProfileModel.
        super.getProfileModel()
            .subscribeOn(schedulerProvider.ioScheduler)
            .onErrorResumeNext { retrieveProfile() }
    }
    else retrieveProfile()

    /**
     * A failed fetch reaches the caller unchanged and leaves the session untouched.
     */
    private fun retrieveProfile(): Single<ProfileUiModel> =
        profileRepository.getProfile()
            .doOnSuccess { session.setProfile(it) }
}
