/*
 * Consent request holding appID, consent, dataExpCons, deviceID and msisdn as nullable strings; it
 * does not extend BaseRequestModel, and SerializedName pins each JSON key.
 */
package it.tim.data.datasources.remote.dto.user.consents

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AdFormConsentRequestDTO(
    @SerializedName(
        "appID"
    ) var appID: String? = null,
    @SerializedName(
        "consent"
    ) var consent: String? = null,
    @SerializedName(
        "dataExpCons"
    ) var dataExpCons: String? = null,
    @SerializedName(
        "deviceID"
    ) var deviceID: String? = null,
    @SerializedName(
        "msisdn"
    ) var msisdn: String? = null
)
