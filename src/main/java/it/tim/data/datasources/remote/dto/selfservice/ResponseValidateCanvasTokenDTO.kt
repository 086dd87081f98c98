/*
 * Gson response on top of BaseResponseModel that reads a nullable valid flag and a nullable expire
 * value for token validation.
 */
package it.tim.data.datasources.remote.dto.selfservice

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class ResponseValidateCanvasTokenDTO(
    @SerializedName("valid")
    val valid: Boolean? = null,
    @SerializedName("expire")
    val expiration: Long? = null
    ) : BaseResponseModel()
