/*
 * Request payload with an optional banner type and msisdn; Gson writes the Kotlin property
 * tipobanner under the JSON key tipoBanner.
 */
package it.tim.mytim.features.banner.network.models.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.request.BaseRequestModel

@Keep
data class BannerUrlRequestModel(
    @SerializedName("tipoBanner")
    val tipobanner: String? = null,
    @SerializedName("msisdn")
    val msisdn: String? = null,
) : BaseRequestModel()
