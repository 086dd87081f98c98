/*
 * Request DTO whose two fields default to empty strings rather than null.
 */
package it.tim.data.datasources.remote.dto

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ESimRequestDTO(
    @SerializedName("matchingId") val matchingId: String? = "",
    @SerializedName("string") val string: String? = "",
)
