/*
 * Gson model of a top-up terms-and-conditions response, with an optional title and text on top of
 * the shared base response.
 */
package it.tim.data.datasources.remote.dto.wallet

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class TopUpTermsConditionsResponseDTO(
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("text")
    var text: String? = null

): BaseResponseModel()
