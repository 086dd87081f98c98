/*
 * Request body for a banner URL call that carries a consent choice and a line number. Gson writes
 * each field under its SerializedName key.
 */
package it.tim.data.datasources.remote.dto.banner

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.mytim.network.models.request.BaseRequestModel

/**
 * The fields are mutable with null defaults, so a caller can build an empty instance and set the
 * fields one by one.
 */
@Keep
data class BannerUrlWithConsentRequestDTO(
    @SerializedName("consentTypology")
    var consentTypology: String? = null,
    @SerializedName("consentValue")
    var consentValue: String? = null,
    @SerializedName("consentType")
    var consentType: String? = null,
    @SerializedName("msisdn")
    var msisdn: String? = null
) : BaseRequestModel()
