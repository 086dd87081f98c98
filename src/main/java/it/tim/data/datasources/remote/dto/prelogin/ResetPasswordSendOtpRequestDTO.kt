/*
 * Request body that pairs an msisdn with a secure code. isRstPwd defaults to false, so callers
 * must set it to get true.
 */
package it.tim.data.datasources.remote.dto.prelogin

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResetPasswordSendOtpRequestDTO(
    @SerializedName("msisdn")
    val msisdn: String? = null,
    @SerializedName("secureCode")
    val secureCode: String? = null,
    @SerializedName("isRstPwd")
    val isRstPwd: Boolean = false
)
