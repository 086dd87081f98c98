/*
 * Gson response model that adds one optional email field to the shared BaseResponseModel fields.
 */
package it.tim.data.datasources.remote.dto.user.paperless

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class SendEmailVerifyResponseDTO(
    @SerializedName("email")
    val email: String? = null,
) : BaseResponseModel()
