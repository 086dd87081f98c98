/*
 * Holds the reset-password mail request. Both strings default to null, so either one can be left
 * out.
 */
package it.tim.mytim.features.prelogin.network.models.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResetPasswordSendMailRequestModel(
    @SerializedName("username")
    val username: String? = null,
    @SerializedName("fiscalcode")
    val fiscalcode: String? = null,
)
