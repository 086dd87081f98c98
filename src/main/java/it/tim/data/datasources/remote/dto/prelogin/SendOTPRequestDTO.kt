/*
 * Request body with a username, an msisdn and a secure code, plus two flags that default to false.
 */
package it.tim.data.datasources.remote.dto.prelogin

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * isContactNumber is the only var, so callers can change it after the object is built.
 */
@Keep
data class SendOTPRequestDTO(
    @SerializedName("username")
    val username: String? = null,
    @SerializedName("msisdn")
    val msisdn: String? = null,
    @SerializedName("secureCode")
    val secureCode: String? = null,
    @SerializedName("isRstPwd")
    val isRstPwd: Boolean = false,
    @SerializedName("isContactNumber")
    var isContactNumber: Boolean = false
)
