/*
 * Answers each consent insertion with a freshly built BaseResponseModel and ignores the request,
 * so callers always get a response holding the model's default values.
 */
package it.tim.mytim.features.prelogin.network.impl

import it.tim.data.datasources.remote.datasources.user.consents.AdFormConsentDataSource
import it.tim.data.datasources.remote.dto.BaseResponseModel
import it.tim.data.datasources.remote.dto.user.consents.AdFormConsentRequestDTO
import it.tim.mytim.core.BaseMockImpl

class AdFormConsentMockImpl : BaseMockImpl(), AdFormConsentDataSource {
    override suspend fun insertConsent(consentRequest: AdFormConsentRequestDTO): BaseResponseModel =
        BaseResponseModel()
}
