package it.tim.domain.repositories.user.consents

import io.reactivex.Single
import it.tim.data.datasources.remote.dto.BaseResponseModel
import it.tim.data.datasources.remote.dto.user.consents.AdFormConsentRequestDTO

/**
 * Sends the user's AdForm profiling consent.
 */
interface AdFormConsentRepository {
    fun saveAdFormConsent(consentRequest: AdFormConsentRequestDTO): Single<BaseResponseModel>
}
