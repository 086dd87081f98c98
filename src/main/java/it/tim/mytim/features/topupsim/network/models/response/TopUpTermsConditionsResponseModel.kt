/*
 * Gson model of top-up terms and conditions: a title and a body text, each null when its JSON key
 * is missing.
 */
package it.tim.mytim.features.topupsim.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
data class TopUpTermsConditionsResponseModel(
        @SerializedName("title")
        var title: String? = null,

        @SerializedName("text")
        var text: String? = null

): BaseResponseModel()
