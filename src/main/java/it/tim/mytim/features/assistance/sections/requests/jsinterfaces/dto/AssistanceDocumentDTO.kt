/*
 * Gson-mapped holder for an optional id, kept intact under code shrinking by @Keep.
 */
package it.tim.mytim.features.assistance.sections.requests.jsinterfaces.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AssistanceDocumentDTO(
    @SerializedName("id") val id: String? = null,
)
