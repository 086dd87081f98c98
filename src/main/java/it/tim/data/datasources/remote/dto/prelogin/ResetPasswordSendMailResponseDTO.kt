/*
 * Response model extending BaseResponseModel that adds the username, the account type and a mail
 * flag that can be null.
 */
package it.tim.data.datasources.remote.dto.prelogin

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class ResetPasswordSendMailResponseDTO(
    @SerializedName("username")
    val username: String? = null,
    @SerializedName("account_type")
    val accountType: String? = null,
    @SerializedName("mail")
    val isMail: Boolean? = false
) : BaseResponseModel() {

    /**
     * Returns the mail flag as a plain Boolean and treats null as false.
     */
    fun isMailDefault(): Boolean {
        return isMail ?: false
    }
}
