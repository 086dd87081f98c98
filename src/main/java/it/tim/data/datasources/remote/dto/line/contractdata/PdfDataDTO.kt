/*
 * Gson-mapped PDF reference: a file name, read from the JSON key fileName, and a URL, both
 * nullable.
 */
package it.tim.data.datasources.remote.dto.line.contractdata

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PdfDataDTO(
    @SerializedName("fileName")
    val filename: String? = null,

    @SerializedName("url")
    val url: String? = null,
)
