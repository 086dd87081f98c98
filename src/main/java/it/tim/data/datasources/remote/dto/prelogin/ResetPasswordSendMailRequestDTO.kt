/*
 * Gson request body with an optional username and fiscal code, each defaulting to null.
 */
package it.tim.data.datasources.remote.dto.prelogin

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResetPasswordSendMailRequestDTO(
    @SerializedName("username")
    val username: String? = null,
    @SerializedName("fiscalcode")
    val fiscalcode: String? = null
)
