/*
 * Carries out Adobe consent actions through the legal and AdForm repositories. saveConsentStatus
 * first revokes legal terms, then runs buildUpdateConsentStatus, which chooses its work by page
 * name. SPLASH and TERMS_AND_CONDITIONS only record the choice. DASHBOARD also stores the status,
 * sets the Session target flag and posts an AdForm consent request for the selected line.
 */
package it.tim.mytim.features.prelogin.sections.legal.consents

import android.content.Context
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import it.tim.data.datasources.remote.dto.BaseResponseModel
import it.tim.data.datasources.remote.dto.user.consents.AdFormConsentRequestDTO
import it.tim.domain.models.legal.profiling.AdobeConsentsStatus
import it.tim.domain.repositories.legal.LegalRepository
import it.tim.domain.repositories.user.consents.AdFormConsentRepository
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.core.Session
import it.tim.mytim.core.SessionInteractor
import it.tim.mytim.utils.DateUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import timber.log.Timber

class AdobeConsentInteractor : SessionInteractor(), KoinComponent {

    private val legalRepositoryLazy = inject<LegalRepository>()
    private val adFormConsentRepositoryLazy = inject<AdFormConsentRepository>()

    /**
     * These getters resolve the injected Koin lazies on first use, so the repositories are not
     * looked up when the interactor is built.
     */
    private val legalRepository get() = legalRepositoryLazy.value
    val adFormConsentRepository get() = adFormConsentRepositoryLazy.value

    fun fetchAdobeRequested() = legalRepository.isLegalAccepted()

    fun saveAdformConsents(requestModel: AdFormConsentRequestDTO): Single<BaseResponseModel> {
        // doOnError only logs and reports the failure; the error still reaches the subscriber.
        return adFormConsentRepository.saveAdFormConsent(requestModel).doOnError { e ->
            Timber.tag(TAG).i(e)
            BasePresenter.trackNetworkError(e)
        }
    }

    /**
     * andThen subscribes to the update only after the revoke completes; if the revoke fails, the
     * update never runs.
     */
    fun saveConsentStatus(status: AdobeConsentsStatus, page: String?) =
        legalRepository.revokeLegalTerms().andThen(buildUpdateConsentStatus(status, page))

    /**
     * Any page other than the three names completes empty, so callers get no page value.
     */
    fun buildUpdateConsentStatus(status: AdobeConsentsStatus, page: String?): Maybe<String> = when (page) {
        "SPLASH",
        "TERMS_AND_CONDITIONS" -> Maybe.create<String> { emitter ->
            setAdobeConsentChoice(status)
            emitter.onSuccess(page)
        }
        "DASHBOARD" -> getSelectedLineSingle()
            .flatMap { line ->
                clearAdobeConsentChoice()
                saveAdobeConsentsStatus(status)

                val programId = get<Context>().packageName
                // Maps the status to a request code and the target flag: ACCEPTED gives "Y" and
                // true, NOT_ACCEPTED gives "N" and false, and every other value gives "NA" and
                // false.
                val subscription = when (status) {
                    AdobeConsentsStatus.NOT_ACCEPTED -> {
                        Session.enableTargetRequest = false
                        "N"
                    }
                    AdobeConsentsStatus.ACCEPTED -> {
                        Session.enableTargetRequest = true
                        "Y"
                    }
                    else -> {
                        Session.enableTargetRequest = false
                        "NA"
                    }
                }

                val lastInteraction = DateUtils.currentDateTime()

                val deviceId = orCreateDeviceId

                val msisdn = line.lineNumber
                val saveAdformConsents = saveAdformConsents(
                    AdFormConsentRequestDTO(
                        programId,
                        subscription,
                        lastInteraction,
                        deviceId,
                        msisdn
                    )
                )
                // The next flatMapMaybe drops the save response and emits page instead; a failed
                // save ends the chain with that error.
                saveAdformConsents
            }.flatMapMaybe { Maybe.just(page) }
        else -> Maybe.create<String> { it.onComplete() }
    }

    /**
     * Calls acceptLegalTerms, the opposite repository call to the revokeLegalTerms that
     * saveConsentStatus runs first.
     */
    fun clearLegalConsents(): Completable = legalRepository.acceptLegalTerms()

    companion object {
        private val TAG: String = AdobeConsentInteractor::class.java.simpleName
    }

}
