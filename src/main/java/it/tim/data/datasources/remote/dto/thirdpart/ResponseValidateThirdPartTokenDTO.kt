/*
 * Gson response reporting token validity and its "expire" value; both are nullable, so a missing
 * "valid" key leaves null rather than false.
 */
package it.tim.data.datasources.remote.dto.thirdpart

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseDTO

@Keep
data class ResponseValidateThirdPartTokenDTO(

    @SerializedName("valid")
    val valid: Boolean? = null,

    @SerializedName("expire")
    val expiration: Long? = null,
    ) : BaseResponseDTO()
