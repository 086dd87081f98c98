/*
 * Request body that bundles an otp, msisdn, new password and secure code. All four can be null,
 * default to null and map to JSON keys of the same name.
 */
package it.tim.data.datasources.remote.dto.prelogin

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SetPasswordRequestDTO(
    @SerializedName("otp")
    val otp: String? = null,
    @SerializedName("msisdn")
    val msisdn: String? = null,
    @SerializedName("newPassword")
    val newPassword: String? = null,
    @SerializedName("secureCode")
    val secureCode: String? = null
)
