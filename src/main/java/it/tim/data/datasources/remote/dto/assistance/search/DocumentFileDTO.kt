/*
 * Describes one file returned in a search response: its path and MIME type, both nullable.
 */
package it.tim.data.datasources.remote.dto.assistance.search

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel

/**
 * Both fields are read-only and default to null when the JSON omits them.
 */
@Keep
data class DocumentFileDTO(
    @SerializedName("filePath")
    val filePath: String? = null,
    @SerializedName("mimeType")
    val mimeType: String? = null
) : BaseResponseModel()
