/*
 * Gson-mapped validation response: a nullable valid flag plus an expire value, so a caller sees
 * true, false or null.
 */
package it.tim.mytim.selfservice.dto

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
data class ResponseValidateCanvasTokenDTO(
    @SerializedName("valid")
    val valid: Boolean? = null,
    @SerializedName("expire")
    val expiration: Long? = null
) : BaseResponseModel()
