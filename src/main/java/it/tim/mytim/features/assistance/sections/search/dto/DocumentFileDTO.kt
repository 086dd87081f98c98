/*
 * Holds a document's file path and MIME type as read by Gson from a response; either field stays
 * null when missing.
 */
package it.tim.mytim.features.assistance.sections.search.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
data class DocumentFileDTO (
    @SerializedName("filePath")
    val filePath: String? = null,
    @SerializedName("mimeType")
    val mimeType: String? = null
) : BaseResponseModel()
