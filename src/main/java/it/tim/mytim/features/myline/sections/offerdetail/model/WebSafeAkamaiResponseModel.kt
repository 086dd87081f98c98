/*
 * Response body that Gson fills from the JSON keys "jwt" and "lines"; a key absent from the JSON
 * leaves its field null.
 */
package it.tim.mytim.features.myline.sections.offerdetail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
data class WebSafeAkamaiResponseModel(
    @SerializedName("jwt")
    val jwt: String? = null,
    @SerializedName("lines")
    val lines: List<String>? = null
) : BaseResponseModel()
