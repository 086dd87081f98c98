/*
 * Reads an "email" string from the JSON reply, plus the shared base response fields; it stays null
 * when absent.
 */
package it.tim.data.datasources.remote.dto.signup.natives

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class CheckOtpNativeResponseDTO(
    @SerializedName("email")
    val email: String? = null
): BaseResponseModel()
