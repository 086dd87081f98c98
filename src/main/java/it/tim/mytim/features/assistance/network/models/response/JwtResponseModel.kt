/*
 * Pairs an optional token from the "jwt" key with a user id from "userId"; either field may be
 * null.
 */
package it.tim.mytim.features.assistance.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
data class JwtResponseModel(
    @SerializedName("jwt")
    val jwt: String? = null,
    @SerializedName("userId")
    val userId: String? = null
) : BaseResponseModel()
