/*
 * Gson-mapped response holding a token from the jwt key and an expire value as a nullable Long;
 * missing keys leave nulls.
 */
package it.tim.mytim.selfservice.dto

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
data class ResponseCanvasTokenDTO(
    @SerializedName("jwt")
    val token: String? = null,
    @SerializedName("expire")
    val expiration: Long? = null
) : BaseResponseModel()
