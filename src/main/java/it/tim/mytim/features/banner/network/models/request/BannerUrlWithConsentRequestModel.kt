/*
 * Request payload carrying an msisdn plus consent typology, value and type as optional strings
 * under matching JSON keys; the fields are var, so callers can set them after construction.
 */
package it.tim.mytim.features.banner.network.models.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.request.BaseRequestModel

@Keep
data class BannerUrlWithConsentRequestModel(
    @SerializedName("consentTypology") var consentTypology: String? = null,
    @SerializedName("consentValue") var consentValue: String? = null,
    @SerializedName("consentType") var consentType: String? = null,
    @SerializedName("msisdn") var msisdn: String? = null,
) : BaseRequestModel()
