/*
 * Wraps an optional password string, sent under the JSON key "pwd".
 */
package it.tim.mytim.features.prelogin.network.models.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CheckPwdNativeRequestModel(@SerializedName("pwd") val pwd: String? = null)
