/*
 * Wraps an optional date-of-birth string, sent under the JSON key "dob".
 */
package it.tim.mytim.features.prelogin.network.models.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CheckDateNativeRequestModel(@SerializedName("dob") val dob: String? = null)
