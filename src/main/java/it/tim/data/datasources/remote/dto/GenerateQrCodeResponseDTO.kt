/*
 * Response DTO holding one nullable base64 string, null when absent.
 */
package it.tim.data.datasources.remote.dto

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class GenerateQrCodeResponseDTO(
    @SerializedName("base64") val base64: String? = null,
)
