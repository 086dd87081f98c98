/*
 * Reads a "contact_line" string from the JSON reply, plus whatever fields the shared base response
 * model adds.
 */
package it.tim.data.datasources.remote.dto.signup.natives

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class CheckDateNativeResponseDTO(
    @SerializedName("contact_line")
    val contactLine: String? = null
): BaseResponseModel()
