/*
 * Gson-mapped pair of an optional filename and url; unlike its sibling DTOs it does not extend
 * BaseResponseModel.
 */
package it.tim.mytim.features.myline.sections.move.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PdfDataDTO(
    @SerializedName("fileName")
    val filename: String? = null,
    @SerializedName("url")
    val url: String? = null
)
