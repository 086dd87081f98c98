/*
 * Models a login response whose only own field is the authToken string, which is null when the key
 * is absent.
 */
package it.tim.mytim.features.prelogin.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
data class LoginResponseModel(
    @SerializedName("authToken")
    val authToken: String? = null,
) : BaseResponseModel()
