/*
 * Maps the "regex" JSON object to named entries, extending BaseFileModel rather than
 * BaseResponseModel.
 */
package it.tim.mytim.features.prelogin.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RegexResponseModel(
    @SerializedName("regex")
    val regex: Map<String, StringsResponseModel.StringData>? = null,
) : BaseFileModel()
