/*
 * Posts a consent record to the consent insert endpoint and gets back the shared base response
 * model.
 */
package it.tim.data.datasources.remote.datasources.user.consents

import it.tim.data.datasources.remote.dto.BaseResponseModel
import it.tim.data.datasources.remote.dto.user.consents.AdFormConsentRequestDTO

import retrofit2.http.Body
import retrofit2.http.POST

interface AdFormConsentDataSource {

    @POST("api/co/consentAdform/insert")
    suspend fun insertConsent(
        @Body consentRequest: AdFormConsentRequestDTO,
    ): BaseResponseModel
}
