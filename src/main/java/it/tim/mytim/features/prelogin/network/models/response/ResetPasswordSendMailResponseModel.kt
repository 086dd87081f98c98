/*
 * Models a reset-password mail response with a username, an account type and a mail flag.
 */
package it.tim.mytim.features.prelogin.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
data class ResetPasswordSendMailResponseModel(
        @SerializedName("username")
        val username: String? = null,
        @SerializedName("account_type")
        val accountType: String? = null,
        @SerializedName("mail")
        val isMail: Boolean? = false
) : BaseResponseModel() {

    /**
     * Collapses a null flag to false, so "mail": null yields false and callers get a plain
     * Boolean.
     */
    fun isMailDefault(): Boolean {
        return isMail ?: false
    }
}
