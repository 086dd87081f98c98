/*
 * Response that holds only a nullable contact line, read from the JSON key "contact_line".
 */
package it.tim.mytim.features.prelogin.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
data class CheckDateNativeResponseModel(@SerializedName("contact_line") val contactLine: String? = null) : BaseResponseModel()
