/*
 * Gson response holding the token read from "jwt" and its "expire" value, on top of whatever
 * BaseResponseDTO adds; absent keys stay null.
 */
package it.tim.data.datasources.remote.dto.thirdpart

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseDTO

@Keep
data class ResponseThirdPartTokenDTO(

    @SerializedName("jwt")
    val token: String? = null,

    @SerializedName("expire")
    val expiration: Long? = null

) : BaseResponseDTO()
