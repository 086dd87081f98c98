/*
 * Gson response on top of BaseResponseModel that reads a token from the JSON key jwt and a
 * nullable expire value.
 */
package it.tim.data.datasources.remote.dto.selfservice

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class ResponseCanvasTokenDTO(
    @SerializedName("jwt")
    val token: String? = null,
    @SerializedName("expire")
    val expiration: Long? = null
    ) : BaseResponseModel()
